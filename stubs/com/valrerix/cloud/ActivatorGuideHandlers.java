/*
 * Cloud stand-in: the pairing guide. The products offered for pairing come from
 * CloudServer.activatorCatalog (empty unless filled): their category levels, the gateways that
 * sub-devices need, product search and clicks, scanned codes and virtual devices; and the pairing
 * failure reports, kept in CloudServer.feedbacks.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class ActivatorGuideHandlers {
    private ActivatorGuideHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.category.scheme.level.one.list", call -> {
            call.requireUser();
            JSONArray level1 = new JSONArray();
            for (Object item : categories(call.server)) {
                JSONObject category = ((JSONObject) item).clone();
                category.remove("level2List");
                level1.add(category);
            }
            JSONObject answer = new JSONObject();
            answer.put("level1List", level1);
            answer.put("defaultLevel2List", level1.isEmpty() ? new JSONArray() : level2(call.server, level1.getJSONObject(0).getString("level1Code")));
            answer.put("defaultWglist", list(call.server, "gateways"));
            return answer;
        });
        server.register("tuya.m.category.scheme.sub.list", call -> {
            call.requireUser();
            return level2(call.server, call.requireString("levelOneCode"));
        });
        server.register("tuya.m.category.scheme.third.detail", call -> {
            call.requireUser();
            String key = call.postData.getIntValue("bizType") == 1 ? "pid" : "category";
            String value = call.requireString("bizValue");
            for (JSONObject product : products(call.server)) {
                if (value.equals(product.getString(key))) {
                    return product;
                }
            }
            throw new CloudServer.ApiException("PRODUCT_NOT_EXIST", "no such product");
        });
        server.register("tuya.m.category.scheme.third.list", call -> {
            call.requireUser();
            String pid = call.postData.getString("productId");
            String gatewayPid = call.postData.getString("gatewayPid");
            JSONArray answer = new JSONArray();
            for (JSONObject product : products(call.server)) {
                JSONArray gateways = product.getJSONArray("gatewayPids");
                if ((pid != null && pid.equals(product.getString("pid")))
                        || (gatewayPid != null && gateways != null && gateways.contains(gatewayPid))) {
                    answer.add(product);
                }
            }
            return answer;
        });
        server.register("tuya.m.common.lead.tip", call -> {
            call.requireUser();
            JSONObject answer = new JSONObject();
            answer.put("activatorLeadList", list(call.server, "leadTips"));
            return answer;
        });
        server.register("tuya.m.product.nerwork.search.lang.support", call -> {
            call.requireUser();
            return call.server.activatorCatalog.getBooleanValue("searchMultiLang");
        });
        server.register("tuya.m.product.info.app.search", call -> {
            call.requireUser();
            String key = call.requireString("searchKey").toLowerCase(Locale.ROOT);
            int pageNo = Math.max(1, call.postData.getIntValue("pageNo"));
            int pageSize = Math.max(1, call.postData.getIntValue("pageSize"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject product : products(call.server)) {
                if (product.getString("name") != null && product.getString("name").toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(product);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("totalCount", found.size());
            answer.put("datas", found.subList(Math.min(found.size(), (pageNo - 1) * pageSize), Math.min(found.size(), pageNo * pageSize)));
            return answer;
        });
        server.register("tuya.m.product.click.number.add", call -> {
            call.requireUser();
            String pid = call.requireString("pid");
            for (JSONObject product : products(call.server)) {
                if (pid.equals(product.getString("pid"))) {
                    product.put("clicks", product.getIntValue("clicks") + 1);
                    return Boolean.TRUE;
                }
            }
            throw new CloudServer.ApiException("PRODUCT_NOT_EXIST", "no such product");
        });
        server.register("tuya.m.qrcode.parse", call -> {
            JSONObject qrcodes = call.server.activatorCatalog.getJSONObject("qrcodes");
            JSONObject action = qrcodes == null ? null : qrcodes.getJSONObject(call.requireString("code"));
            if (action == null) {
                throw new CloudServer.ApiException("QR_PROTOCOL_NOT_RECOGNIZED", "the code is not known");
            }
            return action;
        });
        server.register("s.m.dev.virtual.add", call -> {
            JSONObject user = call.requireUser();
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            String productId = call.requireString("productId");
            JSONObject device = new JSONObject();
            device.put("devId", "vdev" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            device.put("uuid", device.getString("devId"));
            device.put("productId", productId);
            device.put("name", productId);
            for (JSONObject product : products(call.server)) {
                if (productId.equals(product.getString("pid"))) {
                    device.put("name", product.getString("name"));
                    device.put("iconUrl", product.getString("icon"));
                }
            }
            device.put("dps", new JSONObject());
            device.put("isOnline", true);
            device.put("virtual", true);
            device.put("uid", user.getString("uid"));
            device.put("homeId", homeId);
            call.server.devices.put(device.getString("devId"), device);
            JSONObject answer = new JSONObject();
            answer.put("devId", device.getString("devId"));
            return answer;
        });
        server.register("tuya.council.feedback.add", call -> {
            JSONObject feedback = call.postData.clone();
            feedback.put("uid", call.requireUser().getString("uid"));
            feedback.put("id", UUID.randomUUID().toString());
            synchronized (call.server.feedbacks) {
                call.server.feedbacks.add(feedback);
            }
            return feedback.getString("id");
        });
    }

    private static JSONArray list(CloudServer server, String key) {
        JSONArray list = server.activatorCatalog.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    private static JSONArray categories(CloudServer server) {
        return list(server, "categories");
    }

    private static JSONArray level2(CloudServer server, String levelCode) {
        for (Object item : categories(server)) {
            JSONObject category = (JSONObject) item;
            if (levelCode.equals(category.getString("level1Code"))) {
                JSONArray level2 = category.getJSONArray("level2List");
                return level2 == null ? new JSONArray() : level2;
            }
        }
        throw new CloudServer.ApiException("CATEGORY_NOT_EXIST", "no such category");
    }

    /** Every product of the catalog: the level-three items of all categories and the gateways. */
    static List<JSONObject> products(CloudServer server) {
        List<JSONObject> products = new ArrayList<>();
        for (Object item : categories(server)) {
            JSONArray level2 = ((JSONObject) item).getJSONArray("level2List");
            for (Object group : level2 == null ? new JSONArray() : level2) {
                JSONArray items = ((JSONObject) group).getJSONArray("level3Items");
                for (Object product : items == null ? new JSONArray() : items) {
                    products.add((JSONObject) product);
                }
            }
        }
        for (Object gateway : list(server, "gateways")) {
            products.add((JSONObject) gateway);
        }
        return products;
    }
}
