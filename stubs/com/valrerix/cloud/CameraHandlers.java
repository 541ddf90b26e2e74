/*
 * Cloud stand-in: the camera APIs over the devices that the server keeps. A camera's
 * configuration (P2P id, password, type, default clarity, audio attributes) is the device's
 * "cameraConfig" object, which a device stand-in or a test fills; its id and P2P id are the
 * device id unless it names others.
 */
package com.valrerix.cloud;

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
    }
}
