/*
 * Cloud stand-in: the device APIs over the devices that the server keeps: reads, data point
 * publish and read, rename, remove/reset, signal (also as the answer to a query), a mesh node's
 * info, properties (also a panel's, by layout), icon and the product's icons. Parts that pair devices put
 * them into CloudServer.devices.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DeviceHandlers {
    private DeviceHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.device.get", DeviceHandlers::device);
        server.register("tuya.m.cl.device.get", DeviceHandlers::device);
        server.register("tuya.m.device.sub.list", call -> {
            call.requireUser();
            String parentId = call.requireString("meshId");
            JSONArray list = new JSONArray();
            for (JSONObject device : call.server.devices.values()) {
                if (parentId.equals(device.getString("parentId")) || parentId.equals(device.getString("meshId"))) {
                    list.add(device);
                }
            }
            return list;
        });
        server.register("tuya.m.device.dp.publish", call -> {
            JSONObject device = device(call);
            JSONObject changed = JSON.parseObject(call.requireString("dps"));
            changed.putAll(CameraDevice.answer(device, changed));
            dps(device).putAll(changed);
            MqttHandlers.pushDps(call, device, changed);
            return changed;
        });
        server.register("tuya.m.device.dp.get", call -> {
            JSONObject dps = dps(device(call));
            JSONObject values = new JSONObject();
            JSONArray ids = call.postData.getJSONArray("dpIds");
            for (Object id : ids == null ? new JSONArray() : ids) {
                if (dps.containsKey(String.valueOf(id))) {
                    values.put(String.valueOf(id), dps.get(String.valueOf(id)));
                }
            }
            return values;
        });
        server.register("tuya.m.device.update.name", call -> {
            device(call).put("name", call.requireString("name"));
            return Boolean.TRUE;
        });
        CloudServer.Handler remove = call -> {
            device(call);
            call.server.devices.remove(call.requireString("devId"));
            return Boolean.TRUE;
        };
        server.register("tuya.m.device.remove", remove);
        server.register("tuya.m.device.reset", remove);
        server.register("tuya.m.device.signal.get", call -> {
            Object signal = device(call).get("signal");
            if (signal == null) {
                throw new CloudServer.ApiException("DEVICE_NO_SIGNAL", "the device reported no signal");
            }
            return String.valueOf(signal);
        });
        server.register("tuya.m.device.property.get", call -> CloudServer.object(device(call), "properties"));
        server.register("tuya.m.device.property.save", call -> {
            CloudServer.object(device(call), "properties").put(call.requireString("code"), call.postData.getString("value"));
            return Boolean.TRUE;
        });
        // The panel's properties, kept apart for each layout (bizType).
        server.register("s.m.dev.property.get", call -> CloudServer.object(CloudServer.object(device(call), "panelProperties"),
                call.requireString("bizType")));
        server.register("s.m.dev.property.save", call -> {
            CloudServer.object(CloudServer.object(device(call), "panelProperties"), call.requireString("bizType"))
                    .put(call.requireString("code"), call.postData.getString("value"));
            return Boolean.TRUE;
        });
        // A query sent to the device ({reqType}); the device stand-in answers a signal query with its signal.
        server.register("tuya.m.device.data.query", call -> {
            JSONObject device = device(call);
            JSONObject query = JSON.parseObject(call.requireString("params"));
            if (!"sigQry".equals(query.getString("reqType")) || device.get("signal") == null) {
                throw new CloudServer.ApiException("DEVICE_NO_ANSWER", "the device gave no answer to " + query.getString("reqType"));
            }
            JSONObject answer = new JSONObject();
            answer.put("reqType", query.getString("reqType"));
            answer.put("data", String.valueOf(device.get("signal")));
            return answer;
        });
        // A mesh node (devId of meshId): its address and signal as the node reported them.
        server.register("tuya.m.device.sub.get", call -> {
            JSONObject device = device(call);
            String meshId = call.requireString("meshId");
            if (!meshId.equals(device.getString("meshId")) && !meshId.equals(device.getString("parentId"))) {
                throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no such node in the mesh");
            }
            JSONObject info = new JSONObject();
            info.put("mac", device.getString("mac"));
            info.put("devIp", device.getString("ip"));
            info.put("devStrength", device.getString("signal"));
            return info;
        });
        // The icons of the product: the product's own icon of each of its devices (before a custom one).
        server.register("tuya.m.product.default.image.list", call -> {
            String productId = call.requireString("productId");
            JSONArray urls = new JSONArray();
            String name = productId;
            for (JSONObject device : call.server.devices.values()) {
                String icon = device.containsKey("defaultIconUrl") ? device.getString("defaultIconUrl") : device.getString("iconUrl");
                if (productId.equals(device.getString("productId")) && icon != null && !urls.contains(icon)) {
                    urls.add(icon);
                    name = device.getString("productName") == null ? name : device.getString("productName");
                }
            }
            JSONArray list = new JSONArray();
            if (!urls.isEmpty()) {
                JSONObject images = new JSONObject();
                images.put("tag", name);
                images.put("urlList", urls);
                list.add(images);
            }
            return list;
        });
        server.register("tuya.m.device.icon.update", call -> {
            device(call).put("iconUrl", call.requireString("iconUrl"));
            return Boolean.TRUE;
        });
    }

    /** The device named by devId, for a logged-in user. */
    static JSONObject device(CloudServer.Call call) {
        return device(call, call.requireString("devId"));
    }

    /** The device devId, for a logged-in user. */
    static JSONObject device(CloudServer.Call call, String devId) {
        call.requireUser();
        JSONObject device = call.server.devices.get(devId);
        if (device == null) {
            throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no such device");
        }
        return device;
    }

    /** The device's data points, made empty when it has none yet. */
    static JSONObject dps(JSONObject device) {
        return CloudServer.object(device, "dps");
    }
}
