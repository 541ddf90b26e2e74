/*
 * Cloud stand-in: the lighting group packs (groupPacks by groupPackageId): a named set of devices
 * of one project, kept under the area (or project) it was made in, with their data points sent
 * to every device of the pack, in the order that dragging them gives ("sort"). Adding or removing
 * devices is a task read back by taskId. The SIG mesh nodes added to a pack join the pack's
 * sub-group of their mesh (its joinedGroups), which the phone addresses over the mesh.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class LightingGroupPackHandlers {
    private static final AtomicLong NEXT_ID = new AtomicLong(7000);

    private LightingGroupPackHandlers() {
    }

    static void register(CloudServer server) {
        // "areaId" names the area that the pack is made in, or the project itself.
        server.register("tuya.m.cl.group.package.add", call -> {
            long areaId = call.postData.getLongValue("areaId");
            JSONObject home = homeOf(call, areaId);
            JSONObject pack = new JSONObject();
            pack.put("groupPackageId", String.valueOf(NEXT_ID.incrementAndGet()));
            pack.put("name", call.requireString("name"));
            pack.put("areaId", areaId);
            pack.put("homeId", home.getLongValue("homeId"));
            pack.put("topCategory", call.postData.getString("topCategory"));
            pack.put("devIds", new JSONArray());
            call.server.groupPacks.put(pack.getString("groupPackageId"), pack);
            return view(pack);
        });
        server.register("tuya.m.cl.group.package.update", call -> {
            pack(call).put("name", call.requireString("name"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.cl.group.package.delete", call -> {
            call.server.groupPacks.remove(pack(call).getString("groupPackageId"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.cl.group.package.get", call -> view(pack(call)));
        // The packs made in the area, or all of the project's when areaId is the project.
        server.register("tuya.m.cl.group.package.list", call -> {
            long areaId = call.postData.getLongValue("areaId");
            JSONObject home = homeOf(call, areaId);
            List<Object> all = new ArrayList<>();
            for (JSONObject pack : call.server.groupPacks.values()) {
                if (pack.getLongValue("homeId") == home.getLongValue("homeId")
                        && (areaId == home.getLongValue("homeId") || pack.getLongValue("areaId") == areaId)) {
                    all.add(view(pack));
                }
            }
            LightingDeviceHandlers.sortByPlace(all, "groupPackageId");
            return page(call, all, "list");
        });
        // Each pack of groupSortIndexList is put after groupPackagePreId (else before the next) among
        // the packs of the area.
        server.register("tuya.m.cl.group.move.sort.list", call -> {
            long areaId = call.postData.getLongValue("areaId");
            JSONObject home = homeOf(call, areaId);
            List<Object> packs = new ArrayList<>();
            for (JSONObject pack : call.server.groupPacks.values()) {
                if (pack.getLongValue("homeId") == home.getLongValue("homeId")
                        && (areaId == home.getLongValue("homeId") || pack.getLongValue("areaId") == areaId)) {
                    packs.add(pack);
                }
            }
            LightingDeviceHandlers.sortByPlace(packs, "groupPackageId");
            LightingDeviceHandlers.reorder(packs, "groupPackageId", JSON.parseArray(call.requireString("groupSortIndexList")),
                    "groupPackageId", "groupPackagePreId", "groupPackageNextId");
            return Boolean.TRUE;
        });
        server.register("tuya.m.cl.group.package.device.list", call -> {
            List<Object> devices = new ArrayList<>();
            for (Object devId : pack(call).getJSONArray("devIds")) {
                JSONObject device = call.server.devices.get(String.valueOf(devId));
                if (device != null) {
                    devices.add(device);
                }
            }
            return page(call, devices, "devices");
        });
        // The device types (top categories) of the devices in the area (or project): the first device's icon.
        server.register("tuya.m.cl.product.topcategory.list", call -> {
            long areaId = call.postData.getLongValue("areaId");
            JSONObject home = homeOf(call, areaId);
            JSONObject types = new JSONObject(new java.util.TreeMap<>());
            for (Object item : inArea(call, home, areaId, null)) {
                JSONObject device = (JSONObject) item;
                if (device.getString("category") != null && !types.containsKey(device.getString("category"))) {
                    JSONObject type = new JSONObject();
                    type.put("code", device.getString("category"));
                    type.put("name", device.getString("category"));
                    type.put("iconUrl", device.getString("iconUrl"));
                    types.put(device.getString("category"), type);
                }
            }
            return new JSONArray(new ArrayList<>(types.values()));
        });
        // The area's devices of the top category, each checked when it is in the pack groupPackageId.
        server.register("tuya.m.cl.device.group.package.join.or.no.list", call -> {
            long areaId = call.postData.getLongValue("areaId");
            JSONObject home = homeOf(call, areaId);
            JSONObject pack = call.server.groupPacks.get(String.valueOf(call.postData.getString("groupPackageId")));
            List<Object> devices = new ArrayList<>();
            for (Object item : inArea(call, home, areaId, call.requireString("topCategory"))) {
                JSONObject device = ((JSONObject) item).clone();
                device.put("checked", pack != null && pack.getJSONArray("devIds").contains(device.getString("devId")));
                devices.add(device);
            }
            LightingDeviceHandlers.sortByPlace(devices, "devId");
            return page(call, devices, "devices");
        });
        // The SIG mesh nodes among devIds by their mesh, each with the mesh's sub-group of the pack,
        // which adding (action 0) makes and lists among the pack's joinedGroups.
        server.register("tuya.m.cl.device.group.package.mesh.filter.list", call -> {
            JSONObject pack = pack(call);
            boolean add = call.postData.getIntValue("action") == 0;
            JSONArray filtered = LightingDeviceHandlers.meshGroups(call, call.server.homes.get(pack.getLongValue("homeId")),
                    call.postData.getJSONArray("devIds"), "groupPackageId", pack.getString("groupPackageId"), add);
            JSONArray joined = CloudServer.array(pack, "joinedGroups");
            for (Object filter : filtered) {
                JSONObject group = ((JSONObject) filter).getJSONObject("canBeAddedGroup");
                if (group != null && !joined.contains(group)) {
                    joined.add(group);
                }
            }
            return filtered;
        });
        server.register("tuya.m.cl.device.group.package.save", call -> {
            JSONObject pack = pack(call);
            JSONArray devIds = pack.getJSONArray("devIds");
            JSONArray success = new JSONArray();
            JSONArray failed = new JSONArray();
            for (Object devId : call.postData.getJSONArray("deleteDevIds")) {
                devIds.remove(devId);
                success.add(moved(devId));
            }
            for (Object devId : call.postData.getJSONArray("addDevIds")) {
                JSONObject device = call.server.devices.get(String.valueOf(devId));
                if (device != null && device.getLongValue("homeId") == pack.getLongValue("homeId")) {
                    if (!devIds.contains(devId)) {
                        devIds.add(devId);
                    }
                    success.add(moved(devId));
                } else {
                    failed.add(devId);
                }
            }
            JSONObject result = new JSONObject();
            result.put("success", success);
            result.put("failed", failed);
            String taskId = UUID.randomUUID().toString();
            call.server.tasks.put(taskId, result);
            JSONObject task = new JSONObject();
            task.put("taskId", taskId);
            task.put("expiredSeconds", 30);
            return task;
        });
        // The data points go to every device of the pack and are kept as the pack's.
        server.register("tuya.m.cl.group.package.dp.publish", call -> {
            JSONObject pack = pack(call);
            JSONObject changed = JSON.parseObject(call.requireString("dps"));
            JSONObject dps = JSON.parseObject(pack.getString("dps") == null ? "{}" : pack.getString("dps"));
            dps.putAll(changed);
            pack.put("dps", dps.toJSONString());
            for (Object devId : pack.getJSONArray("devIds")) {
                JSONObject device = call.server.devices.get(String.valueOf(devId));
                if (device != null) {
                    DeviceHandlers.dps(device).putAll(changed);
                    MqttHandlers.pushDps(call, device, changed);
                }
            }
            return Boolean.TRUE;
        });
    }

    private static JSONObject moved(Object devId) {
        JSONObject moved = new JSONObject();
        moved.put("devId", devId);
        return moved;
    }

    /** The project that is areaId, or that holds the area areaId. */
    private static JSONObject homeOf(CloudServer.Call call, long areaId) {
        String uid = call.requireUser().getString("uid");
        for (JSONObject home : call.server.homes.values()) {
            if (!uid.equals(home.getString("ownerId"))) {
                continue;
            }
            if (home.getLongValue("homeId") == areaId) {
                return home;
            }
            for (Object area : CloudServer.array(home, "areas")) {
                if (((JSONObject) area).getLongValue("areaId") == areaId) {
                    return home;
                }
            }
        }
        throw new CloudServer.ApiException("AREA_NOT_EXIST", "no project or area " + areaId);
    }

    /** The devices of the project in the area (all of them when areaId is the project), of the category if one is given. */
    private static JSONArray inArea(CloudServer.Call call, JSONObject home, long areaId, String category) {
        JSONArray devices = new JSONArray();
        for (Object item : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
            JSONObject device = (JSONObject) item;
            if ((areaId == home.getLongValue("homeId") || LightingAreaHandlers.within(home, device.getLongValue("areaId"), areaId))
                    && (category == null || category.equals(device.getString("category")))) {
                devices.add(device);
            }
        }
        return devices;
    }

    private static JSONObject pack(CloudServer.Call call) {
        String uid = call.requireUser().getString("uid");
        JSONObject pack = call.server.groupPacks.get(call.requireString("groupPackageId"));
        JSONObject home = pack == null ? null : call.server.homes.get(pack.getLongValue("homeId"));
        if (home == null || !uid.equals(home.getString("ownerId"))) {
            throw new CloudServer.ApiException("GROUP_PACKAGE_NOT_EXIST", "no such group pack");
        }
        return pack;
    }

    private static JSONObject view(JSONObject pack) {
        JSONObject view = pack.clone();
        view.put("deviceNum", pack.getJSONArray("devIds").size());
        view.remove("devIds");
        return view;
    }

    /** One page of items under key (offsetKey is the page, from 1), with the next offsetKey, end and total. */
    private static JSONObject page(CloudServer.Call call, List<Object> items, String key) {
        int pageNo = Math.max(1, call.postData.getIntValue("offsetKey"));
        int limit = call.postData.getIntValue("limit") <= 0 ? items.size() : call.postData.getIntValue("limit");
        int from = Math.min(items.size(), (pageNo - 1) * limit);
        int to = Math.min(items.size(), from + limit);
        JSONObject page = new JSONObject();
        page.put(key, new JSONArray(items.subList(from, to)));
        page.put("offsetKey", String.valueOf(pageNo + 1));
        page.put("end", to >= items.size());
        page.put("total", items.size());
        return page;
    }
}
