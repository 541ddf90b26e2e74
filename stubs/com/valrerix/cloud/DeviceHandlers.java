/*
 * Cloud stand-in: reads of the devices that the server keeps (one device, the sub-devices of a
 * gateway or mesh). Parts that pair or change devices put them into CloudServer.devices.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DeviceHandlers {
    private DeviceHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.device.get", call -> {
            call.requireUser();
            JSONObject device = call.server.devices.get(call.requireString("devId"));
            if (device == null) {
                throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no such device");
            }
            return device;
        });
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
    }
}
