/*
 * Cloud stand-in: the system alarms of a project, as devices raise them
 * (CloudServer.sysAlarms: {relationId, homeId, alarmType 1 alarm or 2 exception, deviceName,
 * alarmEvent, alarmTime}); the app reads them newest first, counts those not yet dismissed and
 * dismisses them; a new alarm is pushed to the project's owner (MessageHandlers.pushAlarm). The mock API (the personal centre's mock record screen) raises one.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

final class SysAlarmHandlers {
    private SysAlarmHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.cl.sysalarm.mock.create", SysAlarmHandlers::createAlarm);
        server.register("tuya.m.cl.sysalarm.query", call -> {
            List<Object> alarms = alarms(call).stream()
                    .filter(a -> ((JSONObject) a).getIntValue("alarmType") == call.postData.getIntValue("alarmType"))
                    .sorted((a, b) -> Long.compare(((JSONObject) b).getLongValue("alarmTime"), ((JSONObject) a).getLongValue("alarmTime")))
                    .collect(Collectors.toList());
            // offsetKey is the page, from 1.
            int limit = call.postData.getIntValue("limit") <= 0 ? alarms.size() : call.postData.getIntValue("limit");
            int from = Math.min(alarms.size(), (Math.max(1, call.postData.getIntValue("offsetKey")) - 1) * limit);
            JSONObject page = new JSONObject();
            page.put("total", alarms.size());
            page.put("list", new JSONArray(alarms.subList(from, Math.min(alarms.size(), from + limit))));
            return page;
        });
        server.register("tuya.m.cl.sysalarm.disalarm", call -> {
            String relationId = call.requireString("relationId");
            for (Object alarm : alarms(call)) {
                if (relationId.equals(((JSONObject) alarm).getString("relationId"))) {
                    ((JSONObject) alarm).put("disalarm", true);
                    return Boolean.TRUE;
                }
            }
            throw new CloudServer.ApiException("ALARM_NOT_EXIST", "no alarm " + relationId);
        });
        server.register("tuya.m.cl.sysalarm.count", call -> {
            JSONObject counts = new JSONObject();
            counts.put("alarm", 0);
            counts.put("exception", 0);
            for (Object item : alarms(call)) {
                JSONObject alarm = (JSONObject) item;
                if (!alarm.getBooleanValue("disalarm")) {
                    String key = alarm.getIntValue("alarmType") == 1 ? "alarm" : "exception";
                    counts.put(key, counts.getIntValue(key) + 1);
                }
            }
            return counts;
        });
    }

    /** The alarms of the project named by gid. */
    private static List<Object> alarms(CloudServer.Call call) {
        long homeId = HomeHandlers.home(call).getLongValue("homeId");
        return call.server.sysAlarms.stream()
                .filter(a -> ((JSONObject) a).getLongValue("homeId") == homeId)
                .collect(Collectors.toList());
    }

    private static Object createAlarm(CloudServer.Call call) {
        JSONObject record = new JSONObject();
        record.put("relationId", UUID.randomUUID().toString());
        record.put("homeId", HomeHandlers.home(call).getLongValue("homeId"));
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
        call.server.sysAlarms.add(0, record);
        MessageHandlers.pushAlarm(call.server, HomeHandlers.home(call).getString("ownerId"), record.getString("deviceName"), record.getString("alarmEvent"));
        return Boolean.TRUE;
    }
}
