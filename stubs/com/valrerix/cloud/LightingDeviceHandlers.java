/*
 * Cloud stand-in: the lighting device APIs over the server's devices: a project's devices by area
 * (paged) or by MAC, their products (taken from the devices: productId, productName, iconUrl,
 * category, schema (else their productBean's schemaInfo), the panel's uiInfo of their productBean), moving devices into an area or out of every area (a task whose result is
 * read back by taskId, or at once for newly paired devices), their order in an area (a device
 * dragged between two others keeps that place: "sort"), their rated power and the power of each
 * switch data point, the SIG mesh sub-group of each mesh in an area that the devices moved there
 * join, and the batch call that runs several APIs in one request.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class LightingDeviceHandlers {
    private LightingDeviceHandlers() {
    }

    static void register(CloudServer server) {
        // Devices of the area and its sub-areas (all of the project's for area 0); offsetKey is the page, from 1.
        server.register("tuya.m.cl.device.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            long areaId = call.postData.getLongValue("areaId");
            JSONArray all = new JSONArray();
            for (Object item : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                JSONObject device = (JSONObject) item;
                if (areaId == 0 || LightingAreaHandlers.within(home, device.getLongValue("areaId"), areaId)) {
                    all.add(device);
                }
            }
            sortByPlace(all, "devId");
            int pageNo = Math.max(1, call.postData.getIntValue("offsetKey"));
            int limit = call.postData.getIntValue("limit") <= 0 ? all.size() : call.postData.getIntValue("limit");
            int from = Math.min(all.size(), (pageNo - 1) * limit);
            int to = Math.min(all.size(), from + limit);
            JSONObject page = withProducts(new JSONArray(all.subList(from, to)));
            page.put("offsetKey", String.valueOf(pageNo + 1));
            page.put("end", to >= all.size());
            page.put("total", all.size());
            return page;
        });
        server.register("tuya.m.cl.device.project.mesh.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONArray macs = JSON.parseArray(call.requireString("macAddressList"));
            JSONArray found = new JSONArray();
            for (Object item : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                String mac = ((JSONObject) item).getString("mac");
                if (mac != null && macs.contains(mac)) {
                    found.add(item);
                }
            }
            return withProducts(found);
        });
        server.register("tuya.m.cl.product.base.list", call -> products(call, false));
        server.register("tuya.m.cl.product.ext.list", call -> products(call, true));
        server.register("tuya.m.device.ref.info.list", call -> {
            JSONArray list = new JSONArray();
            for (Object productId : call.postData.getJSONArray("productIds")) {
                JSONObject device = deviceOf(call.server, String.valueOf(productId));
                if (device != null) {
                    JSONObject product = base(device);
                    product.putAll(ext(device));
                    list.add(product);
                }
            }
            return list;
        });
        server.register("tuya.m.cl.device.relations.save", call -> move(call, call.postData.getLongValue("areaId")));
        server.register("tuya.m.cl.device.group.save", call -> move(call, call.postData.getLongValue("areaId")));
        server.register("tuya.m.cl.area.unassigned.relation.save", call -> move(call, 0L).getString("taskId") != null);
        // The debug mock screen takes devices out of their area.
        server.register("tuya.m.cl.device.group.remove", call -> move(call, 0L));
        // The project's devices counted: online, offline, and by category.
        server.register("tuya.m.cl.device.monitor.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONArray devices = HomeHandlers.devices(call.server, home.getLongValue("homeId"));
            JSONObject byCategory = new JSONObject(new java.util.LinkedHashMap<>());
            int online = 0;
            for (Object item : devices) {
                JSONObject device = (JSONObject) item;
                online += device.getBooleanValue("isOnline") ? 1 : 0;
                String category = String.valueOf(device.getString("category"));
                byCategory.put(category, byCategory.getIntValue(category) + 1);
            }
            JSONArray categories = new JSONArray();
            for (String category : byCategory.keySet()) {
                JSONObject info = new JSONObject();
                info.put("name", category);
                info.put("amount", byCategory.getIntValue(category));
                categories.add(info);
            }
            JSONObject monitor = new JSONObject();
            monitor.put("totalCount", devices.size());
            monitor.put("onlineCount", online);
            monitor.put("offlineCount", devices.size() - online);
            monitor.put("categoryList", categories);
            return monitor;
        });
        // Newly paired devices put straight into an area (devIds is a list here).
        server.register("tuya.m.cl.device.room.save", call -> {
            JSONObject home = HomeHandlers.home(call);
            long areaId = call.postData.getLongValue("areaId");
            LightingAreaHandlers.area(call, home, areaId);
            for (Object devId : call.postData.getJSONArray("devIds")) {
                JSONObject device = DeviceHandlers.device(call, String.valueOf(devId));
                if (device.getLongValue("homeId") == home.getLongValue("homeId")) {
                    device.put("areaId", areaId);
                }
            }
            return Boolean.TRUE;
        });
        // Each device of deviceSortIndexList is put after devicePreId (else before deviceNextId) in its area.
        server.register("tuya.m.cl.device.move.sort.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            long areaId = call.postData.getLongValue("areaId");
            JSONArray devices = new JSONArray();
            for (Object item : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                if (areaId == 0 || LightingAreaHandlers.within(home, ((JSONObject) item).getLongValue("areaId"), areaId)) {
                    devices.add(item);
                }
            }
            sortByPlace(devices, "devId");
            reorder(devices, "devId", JSON.parseArray(call.requireString("deviceSortIndexList")),
                    "deviceSaasId", "devicePreId", "deviceNextId");
            return Boolean.TRUE;
        });
        // The rated power (W) of each device of the project named in devIds.
        server.register("tuya.m.cl.device.power.save", call -> {
            JSONObject home = HomeHandlers.home(call);
            for (Object devId : JSON.parseArray(call.requireString("devIds"))) {
                JSONObject device = DeviceHandlers.device(call, String.valueOf(devId));
                if (device.getLongValue("homeId") != home.getLongValue("homeId")) {
                    throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no such device in the project: " + devId);
                }
                device.put("power", call.requireString("power"));
            }
            return Boolean.TRUE;
        });
        // The device's switch data points (bool in its schema) with the power saved for each.
        server.register("tuya.m.cl.device.dp.power.list", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONObject powers = CloudServer.object(device, "dpPowers");
            JSONArray list = new JSONArray();
            String schema = device.getString("schema");
            for (Object item : schema == null ? new JSONArray() : JSON.parseArray(schema)) {
                JSONObject dp = (JSONObject) item;
                JSONObject property = dp.getJSONObject("property");
                if (property != null && "bool".equals(property.getString("type"))) {
                    JSONObject info = new JSONObject();
                    info.put("devId", device.getString("devId"));
                    info.put("dpCode", dp.getString("code"));
                    info.put("dpName", dp.getString("name") == null ? dp.getString("code") : dp.getString("name"));
                    info.put("power", powers.getString(dp.getString("code")));
                    list.add(info);
                }
            }
            return list;
        });
        // data: [{devId, dpPowers: [{dpCode, power}]}], kept per device and data point code.
        server.register("tuya.m.cl.device.dp.power.save", call -> {
            JSONObject home = HomeHandlers.home(call);
            for (Object item : JSON.parseArray(call.requireString("data"))) {
                JSONObject info = (JSONObject) item;
                JSONObject device = DeviceHandlers.device(call, info.getString("devId"));
                if (device.getLongValue("homeId") != home.getLongValue("homeId")) {
                    throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no such device in the project: " + info.getString("devId"));
                }
                JSONArray dpPowers = info.getJSONArray("dpPowers");
                for (int i = 0; dpPowers != null && i < dpPowers.size(); i++) {
                    CloudServer.object(device, "dpPowers").put(dpPowers.getJSONObject(i).getString("dpCode"),
                            dpPowers.getJSONObject(i).getString("power"));
                }
            }
            return Boolean.TRUE;
        });
        // The SIG mesh nodes among devIds by their mesh, each with the mesh's sub-group of the area.
        server.register("tuya.m.cl.device.mesh.filter.list", call -> meshGroups(call, HomeHandlers.home(call),
                JSON.parseArray(call.requireString("devIds")), "areaId", call.postData.getLongValue("areaId"), true));
        server.register("tuya.m.cl.device.task.result.get", call -> {
            call.requireUser();
            JSONObject result = call.server.tasks.get(call.requireString("taskId"));
            if (result == null) {
                throw new CloudServer.ApiException("TASK_NOT_EXIST", "no such task");
            }
            return result;
        });
        // Each call of "apis" ({a, v, postData}) is answered in turn with the session and gid of the batch.
        server.register("tuya.m.api.batch.invoke", call -> {
            call.requireUser();
            JSONArray answers = new JSONArray();
            for (Object item : call.postData.getJSONArray("apis")) {
                JSONObject api = (JSONObject) item;
                JSONObject body = new JSONObject();
                body.put("a", api.getString("a"));
                body.put("v", api.getString("v"));
                body.put("sid", call.sid);
                body.put("gid", call.gid);
                body.put("postData", api.getJSONObject("postData"));
                JSONObject answer = call.server.dispatch(body);
                answer.put("api", api.getString("a"));
                answer.put("result", JSON.toJSONString(answer.get("result")));
                answers.add(answer);
            }
            return answers;
        });
    }

    /** Puts the devices of "devIds" (a JSON list) into the area of the same project and keeps the task. */
    private static JSONObject move(CloudServer.Call call, long areaId) {
        JSONObject home = HomeHandlers.home(call);
        if (areaId != 0) {
            LightingAreaHandlers.area(call, home, areaId);
        }
        JSONArray success = new JSONArray();
        JSONArray failed = new JSONArray();
        for (Object devId : JSON.parseArray(call.requireString("devIds"))) {
            JSONObject device = call.server.devices.get(String.valueOf(devId));
            if (device != null && device.getLongValue("homeId") == home.getLongValue("homeId")) {
                device.put("areaId", areaId);
                JSONObject moved = new JSONObject();
                moved.put("devId", devId);
                success.add(moved);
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
    }

    /**
     * The SIG mesh nodes among devIds of the home, by their mesh ({canBeAddedGroup, devices}): the
     * mesh's sub-group of the place (the groups holding key: place; one is made with the mesh's next
     * free local id when there is none and make is set), and each node with the sub-groups that it is
     * in (of any area, of a pack only the pack's own).
     */
    static JSONArray meshGroups(CloudServer.Call call, JSONObject home, JSONArray devIds, String key, Object place, boolean make) {
        java.util.Map<String, JSONObject> byMesh = new java.util.LinkedHashMap<>();
        for (Object devId : devIds) {
            JSONObject device = call.server.devices.get(String.valueOf(devId));
            String meshId = device == null || device.getLongValue("homeId") != home.getLongValue("homeId") ? null : device.getString("meshId");
            boolean sigMesh = false;
            for (Object mesh : CloudServer.array(home, "sigMeshList")) {
                sigMesh |= meshId != null && meshId.equals(((JSONObject) mesh).getString("meshId"));
            }
            if (!sigMesh) {
                continue;
            }
            JSONObject filter = byMesh.get(meshId);
            if (filter == null) {
                filter = new JSONObject();
                filter.put("canBeAddedGroup", subGroup(call.server, home, device, key, place, make));
                filter.put("devices", new JSONArray());
                byMesh.put(meshId, filter);
            }
            JSONArray joined = new JSONArray();
            for (JSONObject group : call.server.groups.values()) {
                if (meshId.equals(group.getString("meshId")) && group.containsKey(key) && CloudServer.array(group, "devIds").contains(devId)
                        && ("areaId".equals(key) || String.valueOf(place).equals(group.getString(key)))) {
                    joined.add(JSON.parseObject(group.toJSONString()));
                }
            }
            JSONObject node = device.clone();
            node.put("joinedGroups", joined);
            filter.getJSONArray("devices").add(node);
        }
        return new JSONArray(new java.util.ArrayList<>(byMesh.values()));
    }

    /** The sub-group of the device's mesh in the place, made (local id from c001 up in the mesh) if make is set. */
    private static JSONObject subGroup(CloudServer server, JSONObject home, JSONObject device, String key, Object place, boolean make) {
        String meshId = device.getString("meshId");
        int localId = 0xc001;
        for (JSONObject group : server.groups.values()) {
            if (meshId.equals(group.getString("meshId"))) {
                if (String.valueOf(place).equals(group.getString(key))) {
                    return group;
                }
                localId = Math.max(localId, Integer.parseInt(group.getString("localId"), 16) + 1);
            }
        }
        if (!make) {
            return null;
        }
        JSONObject group = new JSONObject();
        long id = GroupHandlers.NEXT_ID.incrementAndGet();
        group.put("id", id);
        group.put("homeId", home.getLongValue("homeId"));
        group.put("name", meshId + " " + place);
        group.put(key, place);
        group.put("meshId", meshId);
        group.put("localId", Integer.toHexString(localId));
        group.put("productId", device.getString("productId"));
        group.put("category", device.getString("category"));
        group.put("devIds", new JSONArray());
        group.put("deviceNum", 0);
        group.put("dps", new JSONObject());
        server.groups.put(id, group);
        return group;
    }

    /** The devices with the base and ext info of their products, by product id. */
    private static JSONObject withProducts(JSONArray devices) {
        JSONObject base = new JSONObject();
        JSONObject ext = new JSONObject();
        for (Object item : devices) {
            JSONObject device = (JSONObject) item;
            if (device.getString("productId") != null) {
                base.put(device.getString("productId"), base(device));
                ext.put(device.getString("productId"), ext(device));
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("devices", devices);
        answer.put("productBaseInfo", base);
        answer.put("productExtInfo", ext);
        return answer;
    }

    /** The products asked for in offsetKey.productIds, as base or ext info. */
    private static JSONArray products(CloudServer.Call call, boolean ext) {
        call.requireUser();
        JSONObject offsetKey = call.postData.getJSONObject("offsetKey");
        JSONArray list = new JSONArray();
        for (Object productId : offsetKey == null ? new JSONArray() : offsetKey.getJSONArray("productIds")) {
            JSONObject device = deviceOf(call.server, String.valueOf(productId));
            if (device != null) {
                list.add(ext ? ext(device) : base(device));
            }
        }
        return list;
    }

    private static JSONObject deviceOf(CloudServer server, String productId) {
        for (JSONObject device : server.devices.values()) {
            if (productId.equals(device.getString("productId"))) {
                return device;
            }
        }
        return null;
    }

    static JSONObject base(JSONObject device) {
        JSONObject product = new JSONObject();
        product.put("id", device.getString("productId"));
        product.put("name", device.getString("productName"));
        product.put("icon", device.getString("iconUrl"));
        product.put("category", device.getString("category"));
        if (device.getJSONObject("productBean") != null) {
            product.put("uiInfo", device.getJSONObject("productBean").get("uiInfo"));
        }
        return product;
    }

    static JSONObject ext(JSONObject device) {
        JSONObject product = new JSONObject();
        product.put("id", device.getString("productId"));
        JSONObject schemaInfo = new JSONObject();
        schemaInfo.put("schema", device.getString("schema"));
        // the data points by id, as the SDK reads them (the schema itself is only text)
        JSONObject schemaMap = new JSONObject();
        for (Object dp : device.getString("schema") == null ? new JSONArray() : JSON.parseArray(device.getString("schema"))) {
            schemaMap.put(((JSONObject) dp).getString("id"), dp);
        }
        schemaInfo.put("schemaMap", schemaMap);
        // a device without schema text (a paired SIG mesh node) has its product's schemaInfo in its productBean
        JSONObject productBean = device.getJSONObject("productBean");
        product.put("schemaInfo", device.getString("schema") == null && productBean != null && productBean.containsKey("schemaInfo")
                ? productBean.get("schemaInfo") : schemaInfo);
        product.put("standard", device.getBooleanValue("standard"));
        return product;
    }
    /** Items by their place ("sort"; those never placed last), then by idKey. */
    static void sortByPlace(java.util.List<Object> items, String idKey) {
        items.sort((a, b) -> {
            JSONObject x = (JSONObject) a;
            JSONObject y = (JSONObject) b;
            int bySort = Integer.compare(x.containsKey("sort") ? x.getIntValue("sort") : Integer.MAX_VALUE,
                    y.containsKey("sort") ? y.getIntValue("sort") : Integer.MAX_VALUE);
            return bySort != 0 ? bySort : String.valueOf(x.get(idKey)).compareTo(String.valueOf(y.get(idKey)));
        });
    }

    /**
     * Moves each item named by a move's movedKey after the item named by preKey, else before the one
     * named by nextKey, else to the front; then numbers every item's "sort" by its place.
     */
    static void reorder(java.util.List<Object> ordered, String idKey, JSONArray moves, String movedKey, String preKey, String nextKey) {
        for (Object item : moves) {
            JSONObject move = (JSONObject) item;
            int from = indexOf(ordered, idKey, move.getString(movedKey));
            if (from < 0) {
                throw new CloudServer.ApiException("PARAM_ILLEGAL", "not in the list: " + move.getString(movedKey));
            }
            Object moved = ordered.remove(from);
            int pre = indexOf(ordered, idKey, move.getString(preKey));
            int next = indexOf(ordered, idKey, move.getString(nextKey));
            ordered.add(pre >= 0 ? pre + 1 : Math.max(next, 0), moved);
        }
        for (int i = 0; i < ordered.size(); i++) {
            ((JSONObject) ordered.get(i)).put("sort", i);
        }
    }

    private static int indexOf(java.util.List<Object> items, String idKey, String id) {
        for (int i = 0; id != null && i < items.size(); i++) {
            if (id.equals(((JSONObject) items.get(i)).getString(idKey))) {
                return i;
            }
        }
        return -1;
    }
}
