/*
 * Cloud stand-in: the camera APIs over the devices that the server keeps. A camera's
 * configuration (P2P id, password, type, default clarity, audio attributes) is the device's
 * "cameraConfig" object, which a device stand-in or a test fills; its id and P2P id are the
 * device id unless it names others. The calls of the camera settings: the web addresses of the
 * cloud services come from CloudServer.bizDomains (each key of each business, as {key,
 * appDomain}); a product's configuration is the "configMetas" of that product on the account's
 * cameras; a camera is frozen when it holds "freeze": true; no third-party control is offered here.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CameraHandlers {
    private CameraHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.ipc.config.get", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONObject config = new JSONObject(CloudServer.object(device, "cameraConfig"));
            config.putIfAbsent("id", device.getString("devId"));
            config.putIfAbsent("p2pId", device.getString("devId"));
            return config;
        });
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
        server.register("tuya.m.app.third.party.info", call -> {
            call.requireUser();
            return new JSONArray();
        });
    }
}
