/*
 * Cloud stand-in: the group APIs over the server's groups (by id, each in a home): create, read,
 * data point publish (to the group and each of its devices), rename, dismiss, the devices that can
 * be in a group and its device list, how many of them have a data point (also for a shared group);
 * a gateway's Zigbee groups, where the gateway stand-in takes in the devices that are its
 * sub-devices and turns away the others.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Groups are JSON objects in the server's groups map, keyed by ids counted up from 5000 (the first
 * is 5001); each carries its homeId, its members in devIds and their count in deviceNum. The group
 * lookup needs a logged-in user and passes only groups whose home that user owns. Publishing
 * merges the values into the group and into each member device still in the server, hands each
 * device to MqttHandlers.pushDps, then the group to pushGroupDps. Zigbee add and remove take only
 * devices whose parentId or meshId equals meshId; the rest come back as failures.
 */
final class GroupHandlers {
    static final AtomicLong NEXT_ID = new AtomicLong(5000);

    private GroupHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.device.group.add", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONObject group = new JSONObject();
            long id = NEXT_ID.incrementAndGet();
            group.put("id", id);
            group.put("homeId", home.getLongValue("homeId"));
            group.put("name", call.requireString("name"));
            group.put("areaId", call.postData.getLongValue("areaId"));
            group.put("groupType", call.postData.getIntValue("groupType"));
            group.put("localId", String.valueOf(id));
            JSONArray devIds = devIds(call);
            String productId = call.postData.getString("productId");
            if ((productId == null || productId.isEmpty()) && !devIds.isEmpty()) {
                productId = DeviceHandlers.device(call, devIds.getString(0)).getString("productId");
            }
            group.put("productId", productId);
            group.put("devIds", devIds);
            group.put("deviceNum", devIds.size());
            group.put("dps", new JSONObject());
            call.server.groups.put(id, group);
            return group;
        });
        server.register("tuya.m.device.group.get", GroupHandlers::group);
        server.register("tuya.m.device.group.dp.publish", call -> {
            JSONObject group = group(call);
            JSONObject changed = JSON.parseObject(call.requireString("dps"));
            group.getJSONObject("dps").putAll(changed);
            for (Object devId : group.getJSONArray("devIds")) {
                JSONObject device = call.server.devices.get(String.valueOf(devId));
                if (device != null) {
                    DeviceHandlers.dps(device).putAll(changed);
                    MqttHandlers.pushDps(call, device, changed);
                }
            }
            MqttHandlers.pushGroupDps(call, group, changed);
            return changed;
        });
        server.register("tuya.m.device.group.update", call -> {
            group(call).put("name", call.requireString("name"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.group.dismiss", call -> {
            call.server.groups.remove(group(call).getLongValue("id"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.group.dev.list", GroupHandlers::deviceList);
        server.register("tuya.m.device.group.dev.save", call -> {
            JSONObject group = group(call);
            JSONArray devIds = devIds(call);
            group.put("devIds", devIds);
            group.put("deviceNum", devIds.size());
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.group.dev.edit", call -> {
            JSONObject group = group(call);
            JSONArray devIds = group.getJSONArray("devIds");
            JSONArray edited = devIds(call);
            devIds.removeAll(edited);
            if (call.postData.getBooleanValue("add")) {
                devIds.addAll(edited);
            }
            group.put("deviceNum", devIds.size());
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.group.relations.save", call -> {
            JSONObject controller = DeviceHandlers.device(call);
            controller.put("groupRelations", devIds(call));
            return Boolean.TRUE;
        });
        // How many devices of a group shared with the user have the data point dpCode in their schema.
        server.register("tuya.m.device.group.standard.dp.count", call -> {
            String uid = call.requireUser().getString("uid");
            long groupId = call.postData.getLongValue("groupId");
            boolean shared = false;
            for (JSONObject share : call.server.shares.values()) {
                shared |= uid.equals(share.getString("receiverUid")) && CloudServer.array(share, "devGroupIds").contains(groupId);
            }
            JSONObject group = shared && call.server.groups.containsKey(groupId) ? call.server.groups.get(groupId) : group(call);
            String dpCode = call.requireString("dpCode");
            int count = 0;
            for (Object devId : group.getJSONArray("devIds")) {
                JSONObject device = call.server.devices.get(String.valueOf(devId));
                String schema = device == null ? null : device.getString("schema");
                for (Object dp : schema == null ? new JSONArray() : JSON.parseArray(schema)) {
                    count += dpCode.equals(((JSONObject) dp).getString("code")) ? 1 : 0;
                }
            }
            return count;
        });
        server.register("tuya.m.device.group.zigbee.add", call -> zigbee(call, true));
        server.register("tuya.m.device.group.zigbee.remove", call -> zigbee(call, false));
    }

    /** The group named by groupId, in a home of the session's user. */
    static JSONObject group(CloudServer.Call call) {
        String uid = call.requireUser().getString("uid");
        JSONObject group = call.server.groups.get(call.postData.getLongValue("groupId"));
        JSONObject home = group == null ? null : call.server.homes.get(group.getLongValue("homeId"));
        if (home == null || !uid.equals(home.getString("ownerId"))) {
            throw new CloudServer.ApiException("GROUP_NOT_EXIST", "no such group");
        }
        return group;
    }

    /**
     * The home's devices that can be in a group: of the product given (or of the group's, or devId's product), or of the
     * category under the mesh given; checked when in the group, or in the controller devId's relations.
     */
    private static JSONArray deviceList(CloudServer.Call call) {
        JSONObject home = HomeHandlers.home(call);
        String productId = call.postData.getString("productId");
        String meshId = call.postData.getString("meshId");
        String category = call.postData.getString("categoryCode");
        String devId = call.postData.getString("devId");
        JSONArray checked = new JSONArray();
        JSONObject group = call.server.groups.get(call.postData.getLongValue("groupId"));
        if (group != null) {
            checked = group.getJSONArray("devIds");
        } else if (devId != null && call.server.devices.containsKey(devId)) {
            JSONArray relations = call.server.devices.get(devId).getJSONArray("groupRelations");
            checked = relations == null ? checked : relations;
        }
        if (productId == null && category == null && group != null) {
            productId = group.getString("productId");
        }
        if (productId == null && category == null && devId != null && call.server.devices.containsKey(devId)) {
            productId = call.server.devices.get(devId).getString("productId");
        }
        JSONArray list = new JSONArray();
        for (JSONObject device : call.server.devices.values()) {
            if (device.getLongValue("homeId") != home.getLongValue("homeId")
                    || (productId != null && !productId.equals(device.getString("productId")))
                    || (category != null && !category.equals(device.getString("category")))
                    || (meshId != null && !meshId.isEmpty() && !meshId.equals(device.getString("meshId"))
                    && !meshId.equals(device.getString("parentId")))) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("devId", device.getString("devId"));
            item.put("name", device.getString("name"));
            item.put("iconUrl", device.getString("iconUrl"));
            item.put("productId", device.getString("productId"));
            item.put("nodeId", device.getString("nodeId"));
            item.put("online", device.getBooleanValue("isOnline"));
            item.put("checked", checked.contains(device.getString("devId")));
            list.add(item);
        }
        return list;
    }

    /**
     * A gateway's Zigbee group (meshId, localId): its sub-devices join or leave, the others fail. The cloud
     * group that stands for it (groupId, or the one with that local id under the gateway) follows.
     */
    private static JSONObject zigbee(CloudServer.Call call, boolean add) {
        call.requireUser();
        String meshId = call.requireString("meshId");
        String localId = call.requireString("localId");
        JSONObject group = call.server.groups.get(call.postData.getLongValue("groupId"));
        for (JSONObject candidate : call.server.groups.values()) {
            if (group == null && localId.equals(candidate.getString("localId")) && meshId.equals(candidate.getString("meshId"))) {
                group = candidate;
            }
        }
        JSONArray success = new JSONArray();
        JSONArray failure = new JSONArray();
        for (Object id : devIds(call)) {
            JSONObject device = call.server.devices.get(String.valueOf(id));
            if (device != null && (meshId.equals(device.getString("parentId")) || meshId.equals(device.getString("meshId")))) {
                success.add(id);
            } else {
                failure.add(id);
            }
        }
        if (group != null) {
            JSONArray devIds = group.getJSONArray("devIds");
            devIds.removeAll(success);
            if (add) {
                devIds.addAll(success);
            }
            group.put("deviceNum", devIds.size());
        }
        JSONObject result = new JSONObject();
        result.put("success", success);
        result.put("failure", failure);
        return result;
    }

    static JSONArray devIds(CloudServer.Call call) {
        JSONArray devIds = call.postData.getJSONArray("devIds");
        return devIds == null ? new JSONArray() : new JSONArray(devIds);
    }
}
