/*
 * Cloud stand-in: the multi-control switch APIs (lighting-home part). A multi-control group ties
 * switch data points of several devices together ({id, groupName, enabled, groupDetail: [{id, devId,
 * devName, dpId, dpName}]}, kept in CloudServer.multiControlGroups); a device's switches are the
 * bool data points of its schema coded switch_N (sub_switch_N on Bluetooth mesh), and the rules
 * that use one are the scenes whose actions set it.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

final class MultiControlHandlers {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private MultiControlHandlers() {
    }

    static void register(CloudServer server) {
        // The project's devices with switches, in the area and its sub-areas (all of them for none).
        server.register("tuya.m.cl.device.weltetra.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            long areaId = call.postData.getLongValue("areaId");
            JSONArray found = new JSONArray();
            for (Object item : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                JSONObject device = (JSONObject) item;
                if ((areaId <= 0 || LightingAreaHandlers.within(home, device.getLongValue("areaId"), areaId))
                        && !switches(device).isEmpty()) {
                    found.add(device);
                }
            }
            return found;
        });
        // A device's switches, the groups that hold some of them and the rules that set them.
        server.register("tuya.m.linkage.device.multi.datapoint", call -> {
            JSONObject device = DeviceHandlers.device(call);
            String devId = device.getString("devId");
            JSONArray mcGroups = new JSONArray();
            for (JSONObject group : call.server.multiControlGroups.values()) {
                JSONArray detail = new JSONArray();
                for (Object item : CloudServer.array(group, "groupDetail")) {
                    if (devId.equals(((JSONObject) item).getString("devId"))) {
                        detail.add(item);
                    }
                }
                if (!detail.isEmpty()) {
                    JSONObject entry = new JSONObject();
                    entry.put("groupName", group.getString("groupName"));
                    entry.put("groupDetail", detail);
                    mcGroups.add(entry);
                }
            }
            JSONArray datapoints = new JSONArray();
            for (Object item : switches(device)) {
                JSONObject schema = (JSONObject) item;
                JSONObject point = new JSONObject();
                point.put("dpId", schema.getIntValue("id"));
                point.put("code", schema.getString("code"));
                point.put("name", schema.getString("name") == null ? schema.getString("code") : schema.getString("name"));
                datapoints.add(point);
            }
            JSONObject answer = new JSONObject();
            answer.put("mcGroups", mcGroups);
            answer.put("parentRules", rules(call.server, device, -1));
            answer.put("datapoints", datapoints);
            return answer;
        });
        // The group of one switch of the device, and the rules that set that switch.
        server.register("tuya.m.linkage.multi.control.list", call -> {
            JSONObject device = DeviceHandlers.device(call);
            int dpId = call.postData.getIntValue("dpId");
            JSONObject answer = new JSONObject();
            answer.put("multiGroup", groupOf(call.server, device.getString("devId"), dpId));
            answer.put("parentRules", rules(call.server, device, dpId));
            return answer;
        });
        // Saves the group that the app sends (a new one for id 0); a group left without switches is gone.
        server.register("tuya.m.linkage.multi.control.save", call -> {
            call.requireUser();
            JSONObject expr = JSON.parseObject(call.requireString("groupExpr"));
            long id = expr.getLongValue("id");
            JSONObject group = call.server.multiControlGroups.get(id);
            if (group == null) {
                id = NEXT_ID.getAndIncrement();
                group = new JSONObject();
                group.put("id", id);
                group.put("enabled", true);
            }
            group.put("groupName", expr.getString("groupName"));
            JSONArray detail = new JSONArray();
            for (Object item : expr.getJSONArray("groupDetailBeans") == null ? new JSONArray() : expr.getJSONArray("groupDetailBeans")) {
                JSONObject one = (JSONObject) item;
                JSONObject entry = new JSONObject();
                entry.put("id", NEXT_ID.getAndIncrement());
                entry.put("devId", one.getString("devId"));
                JSONObject device = call.server.devices.get(one.getString("devId"));
                entry.put("devName", device == null ? null : device.getString("name"));
                entry.put("dpId", one.getIntValue("dpId"));
                entry.put("dpName", one.getString("switchName"));
                detail.add(entry);
            }
            group.put("groupDetail", detail);
            if (detail.isEmpty()) {
                call.server.multiControlGroups.remove(id);
            } else {
                call.server.multiControlGroups.put(id, group);
            }
            return group;
        });
        server.register("tuya.m.linkage.multi.control.enable", call -> enable(call, true));
        server.register("tuya.m.linkage.multi.control.disable", call -> enable(call, false));
    }

    private static Boolean enable(CloudServer.Call call, boolean enabled) {
        call.requireUser();
        JSONObject group = call.server.multiControlGroups.get(call.postData.getLongValue("welteTraId"));
        if (group == null) {
            throw new CloudServer.ApiException("GROUP_NOT_EXIST", "no such multi-control group");
        }
        group.put("enabled", enabled);
        return Boolean.TRUE;
    }

    /** The bool switch_N (sub_switch_N on Bluetooth mesh) data points of the device's schema. */
    static JSONArray switches(JSONObject device) {
        JSONArray found = new JSONArray();
        for (Object item : device.getString("schema") == null ? new JSONArray() : JSON.parseArray(device.getString("schema"))) {
            JSONObject schema = (JSONObject) item;
            String code = schema.getString("code");
            JSONObject property = schema.getJSONObject("property");
            if (code != null && code.matches("(sub_)?switch_\\d+") && property != null && "bool".equals(property.getString("type"))) {
                found.add(schema);
            }
        }
        return found;
    }

    private static JSONObject groupOf(CloudServer server, String devId, int dpId) {
        for (JSONObject group : server.multiControlGroups.values()) {
            for (Object item : CloudServer.array(group, "groupDetail")) {
                JSONObject entry = (JSONObject) item;
                if (devId.equals(entry.getString("devId")) && entry.getIntValue("dpId") == dpId) {
                    return group;
                }
            }
        }
        return null;
    }

    /** The scenes whose actions set the device's switches (only dpId's, unless it is -1). */
    private static JSONArray rules(CloudServer server, JSONObject device, int dpId) {
        JSONArray rules = new JSONArray();
        for (JSONObject scene : server.scenes.values()) {
            JSONArray dpList = new JSONArray();
            for (Object item : CloudServer.array(scene, "actions")) {
                JSONObject action = (JSONObject) item;
                JSONObject values = action.getJSONObject("executorProperty");
                if (!device.getString("devId").equals(action.getString("entityId")) || values == null) {
                    continue;
                }
                for (String key : values.keySet()) {
                    if (dpId == -1 || String.valueOf(dpId).equals(key)) {
                        JSONObject point = new JSONObject();
                        point.put("dpId", Integer.parseInt(key));
                        dpList.add(point);
                    }
                }
            }
            if (!dpList.isEmpty()) {
                JSONObject rule = new JSONObject();
                rule.put("name", scene.getString("name"));
                rule.put("dpList", dpList);
                rules.add(rule);
            }
        }
        return rules;
    }
}
