/*
 * Cloud stand-in: the personal centre's APIs. The user's nickname and time zone, kept on the user,
 * and the system records of each home (alarms and exceptions): created through the mock API, paged
 * by type, counted while unhandled, and cleared one by one.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class PersonalHandlers {
    private PersonalHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.user.nickname.update", call -> {
            call.requireUser().put("nickName", call.requireString("nickName"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.user.timezone.update", call -> {
            call.requireUser().put("timezoneId", call.requireString("timezoneId"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.cl.sysalarm.mock.create", PersonalHandlers::createAlarm);
        server.register("tuya.m.cl.sysalarm.query", PersonalHandlers::queryAlarms);
        server.register("tuya.m.cl.sysalarm.count", call -> {
            int alarm = 0;
            int exception = 0;
            for (Object item : alarms(call)) {
                JSONObject record = (JSONObject) item;
                if (!record.getBooleanValue("disalarm")) {
                    if (record.getIntValue("alarmType") == 1) {
                        alarm++;
                    } else {
                        exception++;
                    }
                }
            }
            JSONObject counts = new JSONObject();
            counts.put("alarm", alarm);
            counts.put("exception", exception);
            return counts;
        });
        server.register("tuya.m.cl.sysalarm.disalarm", call -> {
            String relationId = call.requireString("relationId");
            for (Object item : alarms(call)) {
                JSONObject record = (JSONObject) item;
                if (relationId.equals(record.getString("relationId"))) {
                    record.put("disalarm", true);
                    return Boolean.TRUE;
                }
            }
            throw new CloudServer.ApiException("ALARM_NOT_EXIST", "no such record");
        });
    }

    /** The records of the call's home; the caller must own it. */
    private static JSONArray alarms(CloudServer.Call call) {
        String uid = call.requireUser().getString("uid");
        JSONObject home = call.server.homes.get(call.gid);
        if (home == null || !uid.equals(home.getString("ownerId"))) {
            throw new CloudServer.ApiException("HOME_NOT_EXIST", "no such home");
        }
        return CloudServer.array(home, "sysAlarms");
    }

    private static Object createAlarm(CloudServer.Call call) {
        JSONArray alarms = alarms(call);
        JSONObject record = new JSONObject();
        record.put("relationId", UUID.randomUUID().toString());
        record.put("categoryCode", call.postData.getString("categoryCode"));
        record.put("customEventName", call.postData.getString("customEventId"));
        record.put("alarmEvent", call.requireString("alarmEvent"));
        record.put("alarmType", call.postData.getIntValue("alarmType"));
        record.put("alarmSubType", call.postData.getIntValue("alarmSubType"));
        record.put("roomName", call.postData.getString("roomId"));
        JSONObject device = call.server.devices.get(String.valueOf(call.postData.getString("deviceId")));
        record.put("deviceName", device != null ? device.getString("name") : call.postData.getString("deviceId"));
        record.put("iconUrl", device != null ? device.getString("iconUrl") : null);
        record.put("alarmTime", System.currentTimeMillis());
        record.put("disalarm", false);
        alarms.add(0, record);
        return Boolean.TRUE;
    }

    /** One page (offsetKey counts pages from 1) of the records of one type, newest first. */
    private static Object queryAlarms(CloudServer.Call call) {
        int type = call.postData.getIntValue("alarmType");
        int page = Math.max(1, call.postData.getIntValue("offsetKey"));
        int limit = Math.max(1, call.postData.getIntValue("limit"));
        JSONArray ofType = new JSONArray();
        for (Object item : alarms(call)) {
            if (((JSONObject) item).getIntValue("alarmType") == type) {
                ofType.add(item);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < ofType.size() && i < page * limit; i++) {
            list.add(ofType.get(i));
        }
        JSONObject result = new JSONObject();
        result.put("total", ofType.size());
        result.put("list", list);
        return result;
    }
}
