/*
 * Cloud stand-in: the APIs of a device panel's "more" screen over the devices that the server
 * keeps: whether a device offers the offline reminder, the reminder's text, and the reminder
 * switch that is stored on the device and listed back.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PanelHandlers {
    private PanelHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.linkage.dynamic.configuration", call -> {
            DeviceHandlers.device(call, call.requireString("entityId"));
            JSONObject configuration = new JSONObject();
            configuration.put("offlineReminder", Boolean.TRUE);
            return configuration;
        });
        server.register("tuya.m.client.conf.get", call -> {
            call.requireUser();
            JSONObject conf = new JSONObject();
            conf.put("offlineSwitchRemind", "You will be notified when the device goes offline.");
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
    }
}
