/*
 * Cloud stand-in: the push channel (the MQTT broker's part). Each session has a queue of messages
 * {protocol, dataId, data}; "tuya.m.mqtt.poll" waits for the next ones and hands them to the app.
 * Data point changes of a device are pushed to the other sessions of the device's owner (protocol
 * 4; to all of them when the device reports, as after a scene's run), those of a group also as the
 * group's (protocol 47). Messages that the app sends to a device
 * are taken when the device is known: no device runs here to answer them.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class MqttHandlers {
    private static final long MAX_WAIT_MS = 25000;

    private MqttHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.mqtt.poll", call -> {
            call.requireUser();
            BlockingQueue<JSONObject> queue = queue(call.server, call.sid);
            long wait = Math.min(Math.max(call.postData.getLongValue("wait"), 0), MAX_WAIT_MS);
            JSONArray messages = new JSONArray();
            try {
                JSONObject first = queue.poll(wait, TimeUnit.MILLISECONDS);
                if (first != null) {
                    messages.add(first);
                    List<JSONObject> rest = new ArrayList<>();
                    queue.drainTo(rest);
                    messages.addAll(rest);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return messages;
        });
        server.register("tuya.m.device.mqtt.publish", call -> {
            JSONObject device = DeviceHandlers.device(call);
            int protocol = Integer.parseInt(call.requireString("protocol"));
            JSONObject reply = CameraDevice.reply(device, protocol, call.postData.getJSONObject("data"));
            if (reply != null) {
                push(call.server, call.server.sessions.get(call.sid), null, protocol, device.getString("devId"), reply);
            }
            return Boolean.TRUE;
        });
    }

    private static BlockingQueue<JSONObject> queue(CloudServer server, String sid) {
        return server.mqttQueues.computeIfAbsent(sid, key -> new LinkedBlockingQueue<>());
    }

    /** Pushes a message to every session of the user but one. */
    static void push(CloudServer server, String uid, String exceptSid, int protocol, String dataId, JSONObject data) {
        JSONObject message = new JSONObject();
        message.put("protocol", protocol);
        message.put("dataId", dataId);
        message.put("data", data);
        for (Map.Entry<String, String> session : server.sessions.entrySet()) {
            if (uid != null && uid.equals(session.getValue()) && !session.getKey().equals(exceptSid)) {
                queue(server, session.getKey()).add(message);
            }
        }
    }

    /** Tells the owner's other sessions the device's new data point values. */
    static void pushDps(CloudServer.Call call, JSONObject device, JSONObject dps) {
        pushDps(call.server, call.sid, device, dps);
    }

    /** The same to the owner's sessions but exceptSid; to all of them (null) as the device itself reports. */
    static void pushDps(CloudServer server, String exceptSid, JSONObject device, JSONObject dps) {
        JSONObject home = server.homes.get(device.getLongValue("homeId"));
        JSONObject data = new JSONObject();
        data.put("devId", device.getString("devId"));
        data.put("dps", dps);
        push(server, home == null ? device.getString("uid") : home.getString("ownerId"), exceptSid, 4, device.getString("devId"), data);
    }

    /** Tells the owner's other sessions the group's new data point values (protocol 47). */
    static void pushGroupDps(CloudServer.Call call, JSONObject group, JSONObject dps) {
        JSONObject home = call.server.homes.get(group.getLongValue("homeId"));
        JSONObject data = new JSONObject();
        data.put("groupId", group.getLongValue("id"));
        data.put("dp", dps.toJSONString());
        push(call.server, home == null ? null : home.getString("ownerId"), call.sid, 47, group.getString("id"), data);
    }
}
