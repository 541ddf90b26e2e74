/*
 * Cloud stand-in: the personal centre's APIs. The user's nickname and time zone, kept on the user,
 * and the debug screen's mock system records, added to the project's records that SysAlarmHandlers
 * lists, counts and clears.
 */
package com.valrerix.cloud;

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
    }

    private static Object createAlarm(CloudServer.Call call) {
        JSONObject home = HomeHandlers.home(call);
        JSONObject record = new JSONObject();
        record.put("relationId", UUID.randomUUID().toString());
        record.put("homeId", home.getLongValue("homeId"));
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
        call.server.sysAlarms.add(record);
        return Boolean.TRUE;
    }
}
