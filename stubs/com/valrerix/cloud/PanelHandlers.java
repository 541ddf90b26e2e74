/*
 * Cloud stand-in: the APIs of a device panel's "more" screen over the devices that the server
 * keeps: whether a device offers the offline reminder (one that reports to the cloud itself), the reminder's text, and the reminder
 * switch that is stored on the device and listed back; a device's name and icon (an icon given by
 * its stored file's name; the product's icon is kept until a reset) and a group's icon.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PanelHandlers {
    private PanelHandlers() {
    }

    static void register(CloudServer server) {
        // The cloud notices a device going offline only when the device reports to it itself: not one
        // behind a gateway or in a mesh, nor a Bluetooth device or beacon, which the phone relays.
        server.register("tuya.m.linkage.dynamic.configuration", call -> {
            JSONObject device = DeviceHandlers.device(call, call.requireString("entityId"));
            String uuid = device.getString("uuid");
            JSONObject configuration = new JSONObject();
            configuration.put("offlineReminder", device.getString("parentId") == null && device.getString("meshId") == null
                    && !device.containsKey("beaconKey") && (uuid == null || !call.server.bleDevices.containsKey(uuid)));
            return configuration;
        });
        server.register("tuya.m.client.conf.get", call -> {
            call.requireUser();
            JSONObject conf = new JSONObject();
            conf.put("offlineSwitchRemind", "You will be notified when the device goes offline.");
            conf.put("domainWhiteList", call.server.webWhiteList.toJSONString());
            return conf;
        });
        server.register("tuya.m.linkage.quick.function.switch", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONObject functions = CloudServer.object(device, "quickFunctions");
            functions.put(String.valueOf(call.postData.getIntValue("functionType")),
                    call.postData.getBooleanValue("enable"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.linkage.quick.function.list", call -> {
            JSONObject device = DeviceHandlers.device(call);
            int type = call.postData.getIntValue("functionType");
            JSONArray list = new JSONArray();
            Boolean enabled = CloudServer.object(device, "quickFunctions").getBoolean(String.valueOf(type));
            if (enabled != null) {
                JSONObject function = new JSONObject();
                function.put("functionType", type);
                function.put("enabled", enabled);
                list.add(function);
            }
            return list;
        });
            server.register("tuya.m.device.update", call -> {
            JSONObject device = DeviceHandlers.device(call);
            String name = call.postData.getString("name");
            if (name != null) {
                device.put("name", name);
            }
            String icon = call.postData.getString("icon");
            if (icon != null) {
                if (!call.server.files.containsKey(icon)) {
                    throw new CloudServer.ApiException("FILE_NOT_UPLOADED", "no such file: " + icon);
                }
                if (!device.containsKey("defaultIconUrl")) {
                    device.put("defaultIconUrl", device.getString("iconUrl"));
                }
                device.put("iconUrl", call.server.fileUrl(icon));
            }
            return device.getString("iconUrl");
        });
        server.register("tuya.m.device.info.get", call -> {
            JSONObject info = new JSONObject();
            info.put("defaultIcon", !DeviceHandlers.device(call).containsKey("defaultIconUrl"));
            return info;
        });
        server.register("tuya.m.device.icon.reset", call -> {
            JSONObject device = DeviceHandlers.device(call);
            if (device.containsKey("defaultIconUrl")) {
                device.put("iconUrl", device.remove("defaultIconUrl"));
            }
            JSONObject answer = new JSONObject();
            answer.put("newIcon", device.getString("iconUrl"));
            return answer;
        });
        server.register("tuya.m.device.group.icon.update", call -> {
            JSONObject group = GroupHandlers.group(call);
            String icon = call.requireString("icon");
            if (!call.server.files.containsKey(icon)) {
                throw new CloudServer.ApiException("FILE_NOT_UPLOADED", "no such file: " + icon);
            }
            group.put("iconUrl", call.server.fileUrl(icon));
            return group.getString("iconUrl");
        });
    }
}
