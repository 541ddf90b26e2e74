/*
 * Cloud stand-in: the lighting device APIs over the server's devices: a project's devices by area
 * (paged) or by MAC, their products (taken from the devices: productId, productName, iconUrl,
 * category, schema), moving devices into an area or out of every area (a task whose result is
 * read back by taskId, or at once for newly paired devices), and the batch call that runs several
 * APIs in one request.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class LightingDeviceHandlers {
    private LightingDeviceHandlers() {
    }

    static void register(CloudServer server) {
        // Devices of the area and its sub-areas (all of the project's for area 0), from offsetKey on.
        server.register("tuya.m.cl.device.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            long areaId = call.postData.getLongValue("areaId");
            JSONArray all = new JSONArray();
            for (Object item : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                JSONObject device = (JSONObject) item;
                if (areaId == 0 || LightingAreaHandlers.within(home, device.getLongValue("areaId"), areaId)) {
                    all.add(device);
                }
            }
            String offsetKey = call.postData.getString("offsetKey");
            int from = offsetKey == null || offsetKey.isEmpty() ? 0 : Integer.parseInt(offsetKey);
            int limit = call.postData.getIntValue("limit") <= 0 ? all.size() : call.postData.getIntValue("limit");
            int to = Math.min(all.size(), from + limit);
            JSONObject page = withProducts(new JSONArray(all.subList(Math.min(from, to), to)));
            page.put("offsetKey", String.valueOf(to));
            page.put("end", to >= all.size());
            page.put("total", all.size());
            return page;
        });
        server.register("tuya.m.cl.device.project.mesh.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONArray macs = JSON.parseArray(call.requireString("macAddressList"));
            JSONArray found = new JSONArray();
            for (Object item : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                String mac = ((JSONObject) item).getString("mac");
                if (mac != null && macs.contains(mac)) {
                    found.add(item);
                }
            }
            return withProducts(found);
        });
        server.register("tuya.m.cl.product.base.list", call -> products(call, false));
        server.register("tuya.m.cl.product.ext.list", call -> products(call, true));
        server.register("tuya.m.device.ref.info.list", call -> {
            JSONArray list = new JSONArray();
            for (Object productId : call.postData.getJSONArray("productIds")) {
                JSONObject device = deviceOf(call.server, String.valueOf(productId));
                if (device != null) {
                    JSONObject product = base(device);
                    product.putAll(ext(device));
                    list.add(product);
                }
            }
            return list;
        });
        server.register("tuya.m.cl.device.relations.save", call -> move(call, call.postData.getLongValue("areaId")));
        server.register("tuya.m.cl.device.group.save", call -> move(call, call.postData.getLongValue("areaId")));
        server.register("tuya.m.cl.area.unassigned.relation.save", call -> move(call, 0L).getString("taskId") != null);
        // The project's devices counted: online, offline, and by category.
        server.register("tuya.m.cl.device.monitor.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONArray devices = HomeHandlers.devices(call.server, home.getLongValue("homeId"));
            JSONObject byCategory = new JSONObject(new java.util.LinkedHashMap<>());
            int online = 0;
            for (Object item : devices) {
                JSONObject device = (JSONObject) item;
                online += device.getBooleanValue("isOnline") ? 1 : 0;
                String category = String.valueOf(device.getString("category"));
                byCategory.put(category, byCategory.getIntValue(category) + 1);
            }
            JSONArray categories = new JSONArray();
            for (String category : byCategory.keySet()) {
                JSONObject info = new JSONObject();
                info.put("name", category);
                info.put("amount", byCategory.getIntValue(category));
                categories.add(info);
            }
            JSONObject monitor = new JSONObject();
            monitor.put("totalCount", devices.size());
            monitor.put("onlineCount", online);
            monitor.put("offlineCount", devices.size() - online);
            monitor.put("categoryList", categories);
            return monitor;
        });
        // Newly paired devices put straight into an area (devIds is a list here).
        server.register("tuya.m.cl.device.room.save", call -> {
            JSONObject home = HomeHandlers.home(call);
            long areaId = call.postData.getLongValue("areaId");
            LightingAreaHandlers.area(call, home, areaId);
            for (Object devId : call.postData.getJSONArray("devIds")) {
                JSONObject device = DeviceHandlers.device(call, String.valueOf(devId));
                if (device.getLongValue("homeId") == home.getLongValue("homeId")) {
                    device.put("areaId", areaId);
                }
            }
            return Boolean.TRUE;
        });
        // The stand-in makes no mesh sub-groups (there is no radio): no device needs a local bind.
        server.register("tuya.m.cl.device.mesh.filter.list", call -> {
            HomeHandlers.home(call);
            return new JSONArray();
        });
        server.register("tuya.m.cl.device.task.result.get", call -> {
            call.requireUser();
            JSONObject result = call.server.tasks.get(call.requireString("taskId"));
            if (result == null) {
                throw new CloudServer.ApiException("TASK_NOT_EXIST", "no such task");
            }
            return result;
        });
        // Each call of "apis" ({a, v, postData}) is answered in turn with the session and gid of the batch.
        server.register("tuya.m.api.batch.invoke", call -> {
            call.requireUser();
            JSONArray answers = new JSONArray();
            for (Object item : call.postData.getJSONArray("apis")) {
                JSONObject api = (JSONObject) item;
                JSONObject body = new JSONObject();
                body.put("a", api.getString("a"));
                body.put("v", api.getString("v"));
                body.put("sid", call.sid);
                body.put("gid", call.gid);
                body.put("postData", api.getJSONObject("postData"));
                JSONObject answer = call.server.dispatch(body);
                answer.put("api", api.getString("a"));
                answer.put("result", JSON.toJSONString(answer.get("result")));
                answers.add(answer);
            }
            return answers;
        });
    }

    /** Puts the devices of "devIds" (a JSON list) into the area of the same project and keeps the task. */
    private static JSONObject move(CloudServer.Call call, long areaId) {
        JSONObject home = HomeHandlers.home(call);
        if (areaId != 0) {
            LightingAreaHandlers.area(call, home, areaId);
        }
        JSONArray success = new JSONArray();
        JSONArray failed = new JSONArray();
        for (Object devId : JSON.parseArray(call.requireString("devIds"))) {
            JSONObject device = call.server.devices.get(String.valueOf(devId));
            if (device != null && device.getLongValue("homeId") == home.getLongValue("homeId")) {
                device.put("areaId", areaId);
                JSONObject moved = new JSONObject();
                moved.put("devId", devId);
                success.add(moved);
            } else {
                failed.add(devId);
            }
        }
        JSONObject result = new JSONObject();
        result.put("success", success);
        result.put("failed", failed);
        String taskId = UUID.randomUUID().toString();
        call.server.tasks.put(taskId, result);
        JSONObject task = new JSONObject();
        task.put("taskId", taskId);
        task.put("expiredSeconds", 30);
        return task;
    }

    /** The devices with the base and ext info of their products, by product id. */
    private static JSONObject withProducts(JSONArray devices) {
        JSONObject base = new JSONObject();
        JSONObject ext = new JSONObject();
        for (Object item : devices) {
            JSONObject device = (JSONObject) item;
            if (device.getString("productId") != null) {
                base.put(device.getString("productId"), base(device));
                ext.put(device.getString("productId"), ext(device));
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("devices", devices);
        answer.put("productBaseInfo", base);
        answer.put("productExtInfo", ext);
        return answer;
    }

    /** The products asked for in offsetKey.productIds, as base or ext info. */
    private static JSONArray products(CloudServer.Call call, boolean ext) {
        call.requireUser();
        JSONObject offsetKey = call.postData.getJSONObject("offsetKey");
        JSONArray list = new JSONArray();
        for (Object productId : offsetKey == null ? new JSONArray() : offsetKey.getJSONArray("productIds")) {
            JSONObject device = deviceOf(call.server, String.valueOf(productId));
            if (device != null) {
                list.add(ext ? ext(device) : base(device));
            }
        }
        return list;
    }

    private static JSONObject deviceOf(CloudServer server, String productId) {
        for (JSONObject device : server.devices.values()) {
            if (productId.equals(device.getString("productId"))) {
                return device;
            }
        }
        return null;
    }

    private static JSONObject base(JSONObject device) {
        JSONObject product = new JSONObject();
        product.put("id", device.getString("productId"));
        product.put("name", device.getString("productName"));
        product.put("icon", device.getString("iconUrl"));
        product.put("category", device.getString("category"));
        return product;
    }

    private static JSONObject ext(JSONObject device) {
        JSONObject product = new JSONObject();
        product.put("id", device.getString("productId"));
        JSONObject schemaInfo = new JSONObject();
        schemaInfo.put("schema", device.getString("schema"));
        product.put("schemaInfo", schemaInfo);
        product.put("standard", device.getBooleanValue("standard"));
        return product;
    }
}
