/*
 * Cloud stand-in: device and group timers. A timer is filed under its bizId (device id or group
 * id), type and category (task name); add and update take the time and dp values from the actions
 * (or instruct) JSON, the batch status update opens, closes or deletes timers by id. A timer's
 * notice is offered to a user with a push token.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

final class TimerHandlers {
    private static final AtomicLong NEXT_ID = new AtomicLong(5000);

    private TimerHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.timer.add", call -> {
            call.requireUser();
            long id = NEXT_ID.incrementAndGet();
            JSONObject timer = new JSONObject();
            timer.put("id", id);
            timer.put("bizId", call.requireString("bizId"));
            String type = call.postData.getString("type");
            timer.put("type", type == null ? "device" : type);
            timer.put("category", call.postData.getString("category"));
            fill(timer, call);
            call.server.timers.put(id, timer);
            return id;
        });
        server.register("tuya.m.timer.update", call -> {
            call.requireUser();
            fill(timer(call, call.postData.getLongValue("id")), call);
            return Boolean.TRUE;
        });
        server.register("tuya.m.timer.list", call -> {
            call.requireUser();
            String bizId = call.requireString("bizId");
            String category = call.postData.getString("category");
            JSONArray list = new JSONArray();
            for (JSONObject timer : call.server.timers.values()) {
                if (bizId.equals(timer.getString("bizId"))
                        && Objects.equals(call.postData.getString("type"), timer.getString("type"))
                        && (category == null || category.equals(timer.getString("category")))) {
                    list.add(timer);
                }
            }
            list.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("id"), ((JSONObject) b).getLongValue("id")));
            return list;
        });
        // A timer's notice goes to the phone by push: offered for a device (bizType 0) or group of
        // the user once the user has registered a push token.
        server.register("tuya.m.timer.support.notice", call -> {
            JSONObject user = call.requireUser();
            String bizId = call.requireString("bizId");
            if (call.postData.getIntValue("bizType") == 0) {
                DeviceHandlers.device(call, bizId);
            } else if (!call.server.groups.containsKey(call.postData.getLongValue("bizId"))) {
                throw new CloudServer.ApiException("GROUP_NOT_EXIST", "no such group");
            }
            JSONObject tokens = user.getJSONObject("pushTokens");
            return tokens != null && !tokens.isEmpty();
        });
        server.register("tuya.m.timer.batch.status.update", call -> {
            call.requireUser();
            int status = call.postData.getIntValue("status");
            for (String id : call.requireString("ids").split(",")) {
                long timerId;
                try {
                    timerId = Long.parseLong(id.trim());
                } catch (NumberFormatException e) {
                    throw new CloudServer.ApiException("PARAM_ILLEGAL", "bad timer id: " + id);
                }
                JSONObject timer = timer(call, timerId);
                if (status == 2) {
                    call.server.timers.remove(timerId);
                } else {
                    timer.put("status", status);
                }
            }
            return Boolean.TRUE;
        });
    }

    private static JSONObject timer(CloudServer.Call call, long id) {
        JSONObject timer = call.server.timers.get(id);
        if (timer == null) {
            throw new CloudServer.ApiException("TIMER_NOT_EXIST", "no such timer: " + id);
        }
        return timer;
    }

    private static void fill(JSONObject timer, CloudServer.Call call) {
        JSONObject postData = call.postData;
        String actions = postData.getString("actions");
        JSONObject action = actions == null ? null : JSON.parseObject(actions);
        String instruct = postData.getString("instruct");
        JSONObject instruction = instruct == null ? null : JSON.parseObject(instruct);
        String time = action != null ? action.getString("time") : postData.getString("time");
        if (time == null || time.isEmpty()) {
            throw new CloudServer.ApiException("PARAM_ILLEGAL", "missing parameter: time");
        }
        timer.put("time", time);
        JSONObject dps = action != null ? action.getJSONObject("dps") : instruction == null ? null : instruction.getJSONObject("dps");
        timer.put("value", dps == null ? null : dps.toJSONString());
        timer.put("loops", postData.getString("loops"));
        timer.put("status", postData.getIntValue("status"));
        timer.put("aliasName", postData.getString("aliasName"));
        timer.put("isAppPush", postData.getBooleanValue("isAppPush"));
    }
}
