/*
 * Cloud stand-in: the multi-control switch APIs. A multi-control group ties
 * switch data points of several devices together ({id, groupName, enabled, groupDetail: [{id, devId,
 * devName, dpId, dpName}]}, kept in CloudServer.multiControlGroups); a device's switches are the
 * bool data points of its schema coded switch_N (sub_switch_N on Bluetooth mesh), and the rules
 * that use one are the scenes whose actions set it. Sync control puts all the switches of a device
 * into one such group. Device links (tuya.m.linkage.dev.sync.*) are kept on the devices: each
 * linked device names the device heading its link as linkParent, and keeps which of that device's
 * switches its own switches follow as linkDps.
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
        // The names of the device's switches.
        server.register("tuya.m.linkage.multi.query.i18n", call -> {
            JSONArray names = new JSONArray();
            for (Object item : switches(DeviceHandlers.device(call))) {
                JSONObject name = new JSONObject();
                name.put("dpId", ((JSONObject) item).getString("id"));
                name.put("name", ((JSONObject) item).getString("name"));
                names.add(name);
            }
            return names;
        });
        // The group of one switch of the device, and the rules that set that switch.
        server.register("tuya.m.linkage.multi.control.list", call -> {
            JSONObject device = DeviceHandlers.device(call);
            if (!call.postData.containsKey("dpId")) {
                return syncChoices(call.server, device);
            }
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
        // Sync control: the device (first of devIds) leaves group fromMcId and joins toMcId, or with
        // toMcId 0 and a second device, the two make a new group.
        server.register("tuya.m.linkage.mc.group.change", call -> {
            call.requireUser();
            String[] devIds = call.requireString("devIds").split(",");
            JSONObject from = call.server.multiControlGroups.get(call.postData.getLongValue("fromMcId"));
            if (from != null) {
                CloudServer.array(from, "groupDetail").removeIf(item -> devIds[0].equals(((JSONObject) item).getString("devId")));
                if (CloudServer.array(from, "groupDetail").isEmpty()) {
                    call.server.multiControlGroups.remove(from.getLongValue("id"));
                }
            }
            long toId = call.postData.getLongValue("toMcId");
            if (toId != 0) {
                JSONObject to = call.server.multiControlGroups.get(toId);
                if (to == null) {
                    throw new CloudServer.ApiException("GROUP_NOT_EXIST", "no such multi-control group");
                }
                CloudServer.array(to, "groupDetail").addAll(switchEntries(DeviceHandlers.device(call, devIds[0])));
            } else if (devIds.length > 1) {
                JSONObject group = new JSONObject();
                group.put("id", NEXT_ID.getAndIncrement());
                group.put("groupName", DeviceHandlers.device(call, devIds[0]).getString("name"));
                group.put("enabled", true);
                JSONArray detail = new JSONArray();
                for (String devId : devIds) {
                    detail.addAll(switchEntries(DeviceHandlers.device(call, devId)));
                }
                group.put("groupDetail", detail);
                call.server.multiControlGroups.put(group.getLongValue("id"), group);
            }
            return Boolean.TRUE;
        });
        // The devices linked with devId, the one heading the link first.
        server.register("tuya.m.linkage.dev.sync.query", call -> {
            String parent = DeviceHandlers.device(call).getString("linkParent");
            JSONArray linked = new JSONArray();
            for (JSONObject one : call.server.devices.values()) {
                if (parent != null && parent.equals(one.getString("linkParent"))) {
                    linked.add(parent.equals(one.getString("devId")) ? 0 : linked.size(), linkEntry(one));
                }
            }
            return linked;
        });
        // The home's other devices of the same product; those in a link already are marked relate.
        server.register("tuya.m.linkage.dev.sync.list", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONArray found = new JSONArray();
            for (Object item : HomeHandlers.devices(call.server, device.getLongValue("homeId"))) {
                JSONObject one = (JSONObject) item;
                if (one != device && java.util.Objects.equals(one.getString("productId"), device.getString("productId"))) {
                    found.add(linkEntry(one));
                }
            }
            return found;
        });
        server.register("tuya.m.linkage.dev.sync.save", call -> {
            JSONObject device = DeviceHandlers.device(call);
            String parent = device.getString("linkParent") == null ? device.getString("devId") : device.getString("linkParent");
            device.put("linkParent", parent);
            for (String devId : call.requireString("entityIds").split(",")) {
                DeviceHandlers.device(call, devId).put("linkParent", parent);
            }
            return Boolean.TRUE;
        });
        // A link's switches: the main device's (dpIds), the linked one's (subDpIds), and the main
        // switch that each linked switch follows (dpIdMap), kept on the linked device as saved.
        server.register("tuya.m.linkage.dev.sync.dp.query", call -> {
            JSONObject linked = linkedDevice(call);
            JSONObject dpIdMap = new JSONObject();
            CloudServer.object(linked, "linkDps").forEach((main, sub) -> dpIdMap.put(String.valueOf(sub), main));
            JSONObject answer = new JSONObject();
            answer.put("dpIds", switchIds(DeviceHandlers.device(call)));
            answer.put("subDpIds", switchIds(linked));
            answer.put("dpIdMap", dpIdMap.toJSONString());
            return answer;
        });
        // dpJSON maps each main switch to the linked switch that follows it.
        server.register("tuya.m.linkage.dev.sync.dp.save", call -> {
            linkedDevice(call).put("linkDps", JSON.parseObject(call.requireString("dpJSON")));
            return Boolean.TRUE;
        });
        // Removing the device heading a link ends the link; a link left with one device ends too.
        server.register("tuya.m.linkage.dev.sync.del", call -> {
            for (String devId : call.requireString("devIds").split(",")) {
                JSONObject device = DeviceHandlers.device(call, devId);
                String parent = device.getString("linkParent");
                if (parent == null) {
                    continue;
                }
                unlink(device);
                java.util.List<JSONObject> rest = new java.util.ArrayList<>();
                for (JSONObject one : call.server.devices.values()) {
                    if (parent.equals(one.getString("linkParent"))) {
                        rest.add(one);
                    }
                }
                if (devId.equals(parent) || rest.size() < 2) {
                    rest.forEach(MultiControlHandlers::unlink);
                }
            }
            return Boolean.TRUE;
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

    private static void unlink(JSONObject device) {
        device.remove("linkParent");
        device.remove("linkDps");
    }

    /** The device entityId, linked with the device devId. */
    private static JSONObject linkedDevice(CloudServer.Call call) {
        String parent = DeviceHandlers.device(call).getString("linkParent");
        JSONObject linked = DeviceHandlers.device(call, call.requireString("entityId"));
        if (parent == null || !parent.equals(linked.getString("linkParent"))) {
            throw new CloudServer.ApiException("LINK_NOT_EXIST", "the devices are not linked");
        }
        return linked;
    }

    private static String switchIds(JSONObject device) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (Object item : switches(device)) {
            ids.add(((JSONObject) item).getString("id"));
        }
        return String.join(",", ids);
    }

    private static JSONObject linkEntry(JSONObject device) {
        JSONObject entry = new JSONObject();
        entry.put("devId", device.getString("devId"));
        entry.put("name", device.getString("name"));
        entry.put("iconUrl", device.getString("iconUrl"));
        entry.put("parentId", device.getString("linkParent"));
        entry.put("relate", device.getString("linkParent") != null);
        return entry;
    }

    /** Group entries for all the switches of the device. */
    private static JSONArray switchEntries(JSONObject device) {
        JSONArray entries = new JSONArray();
        for (Object item : switches(device)) {
            JSONObject entry = new JSONObject();
            entry.put("id", NEXT_ID.getAndIncrement());
            entry.put("devId", device.getString("devId"));
            entry.put("devName", device.getString("name"));
            entry.put("dpId", ((JSONObject) item).getIntValue("id"));
            entry.put("dpName", ((JSONObject) item).getString("name"));
            entries.add(entry);
        }
        return entries;
    }

    /**
     * The multi-control groups of the device's home, the one holding the device marked
     * currentGroup, and the home's other switch devices in no group.
     */
    private static JSONObject syncChoices(CloudServer server, JSONObject device) {
        JSONArray homeDevices = HomeHandlers.devices(server, device.getLongValue("homeId"));
        java.util.Set<String> grouped = new java.util.HashSet<>();
        JSONArray groups = new JSONArray();
        for (JSONObject group : server.multiControlGroups.values()) {
            boolean inHome = false;
            boolean current = false;
            for (Object item : CloudServer.array(group, "groupDetail")) {
                String devId = ((JSONObject) item).getString("devId");
                grouped.add(devId);
                inHome |= server.devices.containsKey(devId) && homeDevices.contains(server.devices.get(devId));
                current |= devId.equals(device.getString("devId"));
            }
            if (inHome) {
                JSONObject info = new JSONObject();
                info.put("id", group.getLongValue("id"));
                info.put("name", group.getString("groupName"));
                info.put("currentGroup", current);
                groups.add(info);
            }
        }
        JSONArray devices = new JSONArray();
        for (Object item : homeDevices) {
            JSONObject one = (JSONObject) item;
            if (one != device && !grouped.contains(one.getString("devId")) && !switches(one).isEmpty()) {
                JSONObject info = new JSONObject();
                info.put("devId", one.getString("devId"));
                info.put("name", one.getString("name"));
                info.put("iconUrl", one.getString("iconUrl"));
                devices.add(info);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("mcGroups", groups);
        answer.put("deviceList", devices);
        return answer;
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
