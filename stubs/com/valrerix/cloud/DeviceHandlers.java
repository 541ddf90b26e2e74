/*
 * Cloud stand-in: the device APIs over the devices that the server keeps: reads, data point
 * publish and read, rename, remove/reset, signal, properties, icon. Parts that pair devices put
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
