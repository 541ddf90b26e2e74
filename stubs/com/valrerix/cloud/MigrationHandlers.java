/*
 * Cloud stand-in: gateway migration. The sub-devices of a gateway (devices whose parentId is it) can
 * move to another gateway of the same home and product, named by its id or serial number (uuid).
 * The gateways report the move's phases one after the other; each is pushed to the owner over
 * MQTT (protocol 68, {data: {transferStatus, sourceGwId, targetGwId, ...}}), and at FINISH the
 * sub-devices belong to the new gateway.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MigrationHandlers {
    static final int PROTOCOL_MIGRATION = 68;
    /** How long the gateways take for each phase. */
    static final long PHASE_MILLIS = 400;
    private static final String[] PHASES = {"DEVICE_CONFIG_INIT", "OS_CONFIG_INIT", "DEVICE_DATA_INIT", "FINISH"};

    private MigrationHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.transfer.gw.enable", call -> {
            JSONObject gateway = gateway(call, call.requireString("gwId"));
            boolean hasSubDevices = false;
            for (JSONObject device : call.server.devices.values()) {
                hasSubDevices |= gateway.getString("devId").equals(device.getString("parentId"));
            }
            return hasSubDevices && !targets(call.server, gateway).isEmpty();
        });
        server.register("tuya.m.transfer.gw.enable.list", call -> targets(call.server, gateway(call, call.requireString("gwId"))));
        server.register("tuya.m.transfer.gw", MigrationHandlers::transfer);
        server.register("tuya.m.app.build.common.get", call -> call.server.appBuildCommon);
    }

    private static JSONObject transfer(CloudServer.Call call) {
        JSONObject source = gateway(call, call.requireString("sourcesGwId"));
        String code = call.requireString("snOrGwId");
        JSONObject target = null;
        for (Object id : targets(call.server, source)) {
            JSONObject gateway = call.server.devices.get(String.valueOf(id));
            if (code.equals(gateway.getString("devId")) || code.equals(gateway.getString("uuid"))) {
                target = gateway;
            }
        }
        if (target == null) {
            throw new CloudServer.ApiException("GATEWAY_NOT_SUPPORT", "no gateway of the home can take over: " + code);
        }
        JSONObject status = new JSONObject();
        status.put("sourceGwId", source.getString("devId"));
        status.put("targetGwId", target.getString("devId"));
        status.put("targetGwName", target.getString("name"));
        String uid = call.requireUser().getString("uid");
        JSONObject moving = target;
        Thread gateways = new Thread(() -> {
            for (String phase : PHASES) {
                try {
                    Thread.sleep(PHASE_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
                if ("FINISH".equals(phase)) {
                    for (JSONObject device : call.server.devices.values()) {
                        if (source.getString("devId").equals(device.getString("parentId"))) {
                            device.put("parentId", moving.getString("devId"));
                        }
                    }
                }
                JSONObject data = status.clone();
                data.put("transferStatus", phase);
                data.put("currentTimeMillis", System.currentTimeMillis());
                JSONObject message = new JSONObject();
                message.put("data", data);
                MqttHandlers.push(call.server, uid, null, PROTOCOL_MIGRATION, source.getString("devId"), message);
            }
        }, "gateway-migration");
        gateways.setDaemon(true);
        gateways.start();
        return status;
    }

    /** A gateway of a home of the session's user. */
    private static JSONObject gateway(CloudServer.Call call, String gwId) {
        String uid = call.requireUser().getString("uid");
        JSONObject gateway = call.server.devices.get(gwId);
        JSONObject home = gateway == null ? null : call.server.homes.get(gateway.getLongValue("homeId"));
        if (home == null || !uid.equals(home.getString("ownerId"))) {
            throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no such gateway: " + gwId);
        }
        return gateway;
    }

    /** The ids of the other gateways of the same product and home. */
    private static JSONArray targets(CloudServer server, JSONObject source) {
        JSONArray ids = new JSONArray();
        for (JSONObject device : server.devices.values()) {
            if (device != source && device.getLongValue("homeId") == source.getLongValue("homeId")
                    && device.getString("parentId") == null && source.getString("productId") != null
                    && source.getString("productId").equals(device.getString("productId"))) {
                ids.add(device.getString("devId"));
            }
        }
        return ids;
    }
}
