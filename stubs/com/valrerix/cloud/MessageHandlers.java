/*
 * Cloud stand-in: the account's push settings (push token, push switches, one per message kind)
 * and the do-not-disturb of device alarms (the switch and its timed entries), kept on the user.
 * The keep-alive guide of a phone brand comes from CloudServer.keepAliveGuides. Alarms are pushed
 * to a user who registered a push token and has alarm pushes on.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps each user's push tokens, push switches and do-not-disturb state on the user object.
 * switches() creates the switch object on first use with every kind on, so a read before any set
 * answers true. pushAlarm skips users without tokens and, once switches exist, users whose master
 * or alarm switch is off; a user whose switches were never created is still pushed. Do-not-disturb
 * entries take ids from a counter shared by all users, and update and remove find them by id in
 * the caller's own list, failing with NODISTURB_NOT_EXIST. The list marks an entry allDevIds when
 * its comma-separated devIds cover every device in the homes the caller owns.
 */
final class MessageHandlers {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    private MessageHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.push.device.register", call -> {
            JSONObject tokens = CloudServer.object(call.requireUser(), "pushTokens");
            tokens.put(call.requireString("provider"), call.requireString("token"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.push.status.get", call -> {
            JSONObject status = new JSONObject();
            status.put("isPushEnable", switches(call).getBooleanValue("all") ? "1" : "0");
            return status;
        });
        server.register("tuya.m.push.status.set", call -> {
            switches(call).put("all", call.postData.getBooleanValue("open"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.push.type.status.get", call -> switches(call).getBooleanValue(call.requireString("type")));
        server.register("tuya.m.push.type.status.set", call -> {
            switches(call).put(call.requireString("type"), call.postData.getBooleanValue("open"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.app.keepalive.guide.get", call -> {
            call.requireUser();
            return call.server.keepAliveGuides.get(call.requireString("platform"));
        });
        server.register("tuya.m.device.alarm.nodisturb.status", call -> call.requireUser().getBooleanValue("noDisturb"));
        server.register("tuya.m.device.alarm.nodisturb.setting", call -> {
            call.requireUser().put("noDisturb", call.postData.getBooleanValue("open"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.alarm.nodisturb.devices", MessageHandlers::devices);
        server.register("tuya.m.device.alarm.nodisturb.list", call -> {
            JSONArray list = new JSONArray();
            Set<String> all = deviceIds(call);
            for (Object item : entries(call)) {
                JSONObject entry = ((JSONObject) item).clone();
                Set<String> ids = split(entry.getString("devIds"));
                entry.put("allDevIds", !all.isEmpty() && ids.containsAll(all));
                list.add(entry);
            }
            return list;
        });
        server.register("tuya.m.device.alarm.nodisturb.add", call -> {
            JSONObject entry = new JSONObject();
            entry.put("id", NEXT_ID.incrementAndGet());
            fill(call, entry);
            entries(call).add(entry);
            return entry.getLongValue("id");
        });
        server.register("tuya.m.device.alarm.nodisturb.update", call -> {
            fill(call, entry(call));
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.alarm.nodisturb.remove", call -> entries(call).remove(entry(call)));
    }

    /**
     * Pushes an alarm over the push channel (MQTT protocol 15) to the sessions of a user who
     * registered a push token and has pushes and alarm pushes on.
     */
    static void pushAlarm(CloudServer server, String uid, String title, String content) {
        JSONObject user = uid == null ? null : server.usersByUid.get(uid);
        JSONObject tokens = user == null ? null : user.getJSONObject("pushTokens");
        JSONObject switches = user == null ? null : user.getJSONObject("pushSwitches");
        if (tokens == null || tokens.isEmpty()
                || switches != null && !(switches.getBooleanValue("all") && switches.getBooleanValue("PUSH_ALARM"))) {
            return;
        }
        JSONObject message = new JSONObject();
        message.put("msgId", UUID.randomUUID().toString());
        message.put("t", String.valueOf(System.currentTimeMillis()));
        message.put("title", title);
        message.put("content", content);
        MqttHandlers.push(server, uid, null, 15, null, message);
    }

    /** The push switches of the user; a kind not yet set is on. */
    private static JSONObject switches(CloudServer.Call call) {
        JSONObject user = call.requireUser();
        JSONObject switches = user.getJSONObject("pushSwitches");
        if (switches == null) {
            switches = new JSONObject();
            for (String type : new String[]{"all", "PUSH_ALARM", "PUSH_FAMILY", "PUSH_NOTIFY", "PUSH_MARKETING"}) {
                switches.put(type, true);
            }
            user.put("pushSwitches", switches);
        }
        return switches;
    }

    private static JSONArray entries(CloudServer.Call call) {
        return CloudServer.array(call.requireUser(), "noDisturbList");
    }

    private static JSONObject entry(CloudServer.Call call) {
        long id = call.postData.getLongValue("id");
        for (Object item : entries(call)) {
            if (((JSONObject) item).getLongValue("id") == id) {
                return (JSONObject) item;
            }
        }
        throw new CloudServer.ApiException("NODISTURB_NOT_EXIST", "no such do-not-disturb entry");
    }

    private static void fill(CloudServer.Call call, JSONObject entry) {
        entry.put("startTime", call.requireString("startTime"));
        entry.put("endTime", call.requireString("endTime"));
        entry.put("loops", call.requireString("loops"));
        entry.put("devIds", call.postData.getString("devIds"));
    }

    /** The devices of the user's homes, home by home. */
    private static JSONArray devices(CloudServer.Call call) {
        String uid = call.requireUser().getString("uid");
        JSONArray list = new JSONArray();
        for (JSONObject home : call.server.homes.values()) {
            if (!uid.equals(home.getString("ownerId"))) {
                continue;
            }
            JSONArray devices = new JSONArray();
            for (JSONObject device : call.server.devices.values()) {
                if (home.getLongValue("homeId") == device.getLongValue("homeId")) {
                    JSONObject item = new JSONObject();
                    item.put("devId", device.getString("devId"));
                    item.put("deviceName", device.getString("name"));
                    devices.add(item);
                }
            }
            JSONObject location = new JSONObject();
            location.put("locationName", home.getString("name"));
            location.put("devices", devices);
            list.add(location);
        }
        return list;
    }

    private static Set<String> deviceIds(CloudServer.Call call) {
        Set<String> ids = new HashSet<>();
        for (Object location : devices(call)) {
            for (Object device : ((JSONObject) location).getJSONArray("devices")) {
                ids.add(((JSONObject) device).getString("devId"));
            }
        }
        return ids;
    }

    private static Set<String> split(String devIds) {
        Set<String> ids = new HashSet<>();
        if (devIds != null) {
            for (String id : devIds.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }
}
