/*
 * Cloud stand-in: the calls of the camera settings. The web addresses of the cloud services come
 * from CloudServer.bizDomains (each key of each business, as {key, appDomain}); a product's
 * configuration is the "configMetas" of that product on the account's cameras; a camera is frozen
 * when it holds "freeze": true; no third-party control is offered here (nor on a panel's "more"
 * screen).
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CameraSettingHandlers {
    private CameraSettingHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.ipc.cloud.domain.list", call -> {
            call.requireUser();
            JSONArray list = new JSONArray();
            for (String bizCode : call.server.bizDomains.keySet()) {
                JSONObject domains = call.server.bizDomains.getJSONObject(bizCode);
                for (String key : domains.keySet()) {
                    JSONObject entry = new JSONObject();
                    entry.put("key", key);
                    entry.put("appDomain", domains.getString(key));
                    list.add(entry);
                }
            }
            return list;
        });
        server.register("tuya.m.ipc.product.config.get", call -> {
            call.requireUser();
            JSONArray list = new JSONArray();
            for (Object productId : JSON.parseArray(call.requireString("productIds"))) {
                for (JSONObject device : call.server.devices.values()) {
                    if (productId.equals(device.getString("productId")) && device.containsKey("configMetas")) {
                        JSONObject config = new JSONObject();
                        config.put("productId", productId);
                        config.put("configMetas", device.get("configMetas"));
                        list.add(config);
                        break;
                    }
                }
            }
            return list;
        });
        server.register("tuya.m.device.freeze.get", call -> {
            JSONObject result = new JSONObject();
            result.put("status", DeviceHandlers.device(call).getBooleanValue("freeze") ? "FREEZE" : "NORMAL");
            return result;
        });
        CloudServer.Handler thirdParty = call -> {
            call.requireUser();
            return new JSONArray();
        };
        server.register("tuya.m.app.third.party.info", thirdParty);
        server.register("tuya.m.third.party.app.info", thirdParty);
    }
}
