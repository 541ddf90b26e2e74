/*
 * Cloud stand-in: the lighting area APIs. A project (home) keeps its areas flat in "areas", each
 * with its parentAreaId (0 at the top), roomLevel (the id of one of the project type's
 * spaceAttributes, listed from the top level down), roomSource (1: made by the user), place and
 * settings; the tree is built on read.
 * A device belongs to the area named by its areaId; area data points (standard codes) reach the
 * devices of the area by their schema.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

final class LightingAreaHandlers {
    private static final AtomicLong NEXT_ID = new AtomicLong(5000);

    private LightingAreaHandlers() {
    }

    static void register(CloudServer server) {
        // A new area under currentAreaId, or above it when its level is higher than that area's:
        // then it takes that area's place and the area moves under it.
        server.register("tuya.m.cl.area.add", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONObject area = new JSONObject();
            area.put("areaId", NEXT_ID.incrementAndGet());
            area.put("name", call.requireString("name"));
            area.put("roomLevel", call.postData.getIntValue("roomLevel"));
            // an area that the user made
            area.put("roomSource", 1);
            place(area, call.postData);
            long currentAreaId = call.postData.getLongValue("currentAreaId");
            JSONObject current = currentAreaId == 0 ? null : area(call, home, currentAreaId);
            if (current == null) {
                area.put("parentAreaId", 0L);
            } else if (levelIndex(call.server, home, area.getIntValue("roomLevel"))
                    < levelIndex(call.server, home, current.getIntValue("roomLevel"))) {
                area.put("parentAreaId", current.getLongValue("parentAreaId"));
                current.put("parentAreaId", area.getLongValue("areaId"));
            } else {
                area.put("parentAreaId", currentAreaId);
            }
            CloudServer.array(home, "areas").add(area);
            return tree(call.server, home, area);
        });
        server.register("tuya.m.cl.area.update", call -> {
            JSONObject area = area(call, HomeHandlers.home(call), call.postData.getLongValue("areaId"));
            area.put("name", call.requireString("name"));
            place(area, call.postData);
            return Boolean.TRUE;
        });
        // Removes the area with its sub-areas; their devices are left in no area.
        server.register("tuya.m.cl.area.delete", call -> {
            JSONObject home = HomeHandlers.home(call);
            remove(call.server, home, area(call, home, call.postData.getLongValue("areaId")));
            return Boolean.TRUE;
        });
        server.register("tuya.m.cl.area.condition.all.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONObject answer = new JSONObject();
            JSONArray list = children(call.server, home, 0);
            list.add(own(call.server, home));
            answer.put("list", list);
            answer.put("totalRoomDeviceCount", String.valueOf(HomeHandlers.devices(call.server, home.getLongValue("homeId")).size()));
            return answer;
        });
        server.register("tuya.m.cl.area.condition.single.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            return tree(call.server, home, area(call, home, call.postData.getLongValue("areaId")));
        });
        // The project's top areas end with its own area (see own).
        server.register("tuya.m.cl.area.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONArray list = children(call.server, home, call.postData.getLongValue("areaId"));
            if (call.postData.getLongValue("areaId") == 0) {
                list.add(own(call.server, home));
            }
            return list;
        });
        server.register("tuya.m.cl.area.collection.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONArray list = new JSONArray();
            for (Object item : CloudServer.array(home, "areas")) {
                if (((JSONObject) item).getIntValue("collectionStatus") == 1) {
                    list.add(tree(call.server, home, (JSONObject) item));
                }
            }
            return list;
        });
        // Changes the settings sent; the answer gives -1 for those not sent.
        server.register("tuya.m.cl.area.setting", call -> {
            JSONObject area = area(call, HomeHandlers.home(call), call.postData.getLongValue("areaId"));
            JSONObject answer = new JSONObject();
            answer.put("areaId", area.getLongValue("areaId"));
            for (String key : new String[]{"collectionStatus", "quickSwitchStatus", "currentBrightness"}) {
                if (call.postData.containsKey(key)) {
                    area.put(key, call.postData.getIntValue(key));
                    answer.put(key, call.postData.getIntValue(key));
                } else {
                    answer.put(key, -1);
                }
            }
            return answer;
        });
        // The devices of the area and its sub-areas, counted by category.
        server.register("tuya.m.cl.area.device.summary", call -> {
            JSONObject home = HomeHandlers.home(call);
            long areaId = call.postData.getLongValue("areaId");
            JSONObject counts = new JSONObject(new java.util.LinkedHashMap<>());
            for (Object item : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                JSONObject device = (JSONObject) item;
                if (within(home, device.getLongValue("areaId"), areaId)) {
                    String category = device.getString("category");
                    counts.put(category, counts.getIntValue(category) + 1);
                }
            }
            JSONArray list = new JSONArray();
            for (String category : counts.keySet()) {
                JSONObject summary = new JSONObject();
                summary.put("code", category);
                summary.put("name", category);
                summary.put("deviceCount", counts.getIntValue(category));
                list.add(summary);
            }
            return list;
        });
        // Standard data points by code: kept as the area's dps and set, by each device's schema,
        // on the devices of the area and its sub-areas that have them.
        server.register("tuya.m.cl.area.dp.publish", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONObject area = area(call, home, call.postData.getLongValue("areaId"));
            JSONObject codes = JSON.parseObject(call.requireString("dps"));
            JSONObject dps = JSON.parseObject(area.getString("dps") == null ? "{}" : area.getString("dps"));
            dps.putAll(codes);
            area.put("dps", dps.toJSONString());
            for (Object item : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                JSONObject device = (JSONObject) item;
                if (!within(home, device.getLongValue("areaId"), area.getLongValue("areaId")) || device.getString("schema") == null) {
                    continue;
                }
                JSONObject changed = new JSONObject();
                for (Object dp : JSON.parseArray(device.getString("schema"))) {
                    String code = ((JSONObject) dp).getString("code");
                    if (codes.containsKey(code)) {
                        changed.put(((JSONObject) dp).getString("id"), codes.get(code));
                    }
                }
                if (!changed.isEmpty()) {
                    DeviceHandlers.dps(device).putAll(changed);
                    MqttHandlers.pushDps(call, device, changed);
                }
            }
            return Boolean.TRUE;
        });
        // The groups kept for the area, with the products of their devices.
        server.register("tuya.m.cl.bld.space.group.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            long areaId = call.postData.getLongValue("areaId");
            JSONArray groups = new JSONArray();
            JSONObject base = new JSONObject();
            JSONObject ext = new JSONObject();
            for (JSONObject group : call.server.groups.values()) {
                if (group.getLongValue("homeId") == home.getLongValue("homeId") && group.getLongValue("areaId") == areaId) {
                    groups.add(group);
                    for (Object devId : CloudServer.array(group, "devIds")) {
                        JSONObject device = call.server.devices.get(String.valueOf(devId));
                        if (device != null && device.getString("productId") != null) {
                            base.put(device.getString("productId"), LightingDeviceHandlers.base(device));
                            ext.put(device.getString("productId"), LightingDeviceHandlers.ext(device));
                        }
                    }
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("areaGroups", groups);
            answer.put("productBaseInfo", base);
            answer.put("productExtInfo", ext);
            return answer;
        });
    }

    private static void place(JSONObject area, JSONObject postData) {
        if (postData.containsKey("address")) {
            area.put("longitude", postData.getDoubleValue("longitude"));
            area.put("latitude", postData.getDoubleValue("latitude"));
            area.put("address", postData.getString("address"));
        }
    }

    static JSONObject area(CloudServer.Call call, JSONObject home, long areaId) {
        for (Object item : CloudServer.array(home, "areas")) {
            if (((JSONObject) item).getLongValue("areaId") == areaId) {
                return (JSONObject) item;
            }
        }
        throw new CloudServer.ApiException("AREA_NOT_EXIST", "no area " + areaId + " in project " + call.gid);
    }

    /** Whether areaId is the area top or one of its sub-areas; no area (0) is within the project's own area. */
    static boolean within(JSONObject home, long areaId, long top) {
        if (areaId == 0) {
            return top == home.getLongValue("homeId");
        }
        for (int depth = 0; areaId != 0 && depth < 64; depth++) {
            if (areaId == top) {
                return true;
            }
            long parent = 0;
            for (Object item : CloudServer.array(home, "areas")) {
                if (((JSONObject) item).getLongValue("areaId") == areaId) {
                    parent = ((JSONObject) item).getLongValue("parentAreaId");
                }
            }
            areaId = parent;
        }
        return false;
    }

    /** The position of a level among the project type's levels (top first); unknown levels last. */
    private static int levelIndex(CloudServer server, JSONObject home, int roomLevel) {
        for (Object config : server.projectConfigs) {
            if (((JSONObject) config).getIntValue("projectType") != home.getIntValue("projectType")) {
                continue;
            }
            JSONArray levels = ((JSONObject) config).getJSONArray("spaceAttributes");
            for (int i = 0; levels != null && i < levels.size(); i++) {
                if (levels.getJSONObject(i).getIntValue("id") == roomLevel) {
                    return i;
                }
            }
        }
        return Integer.MAX_VALUE;
    }

    private static JSONArray children(CloudServer server, JSONObject home, long parentAreaId) {
        JSONArray list = new JSONArray();
        for (Object item : CloudServer.array(home, "areas")) {
            if (((JSONObject) item).getLongValue("parentAreaId") == parentAreaId) {
                list.add(tree(server, home, (JSONObject) item));
            }
        }
        return list;
    }

    /** The project's own area (roomSource 2, the area id is the project's): the devices that stand in no area. */
    private static JSONObject own(CloudServer server, JSONObject home) {
        JSONObject own = new JSONObject();
        own.put("areaId", home.getLongValue("homeId"));
        own.put("name", home.getString("name"));
        own.put("roomSource", 2);
        return tree(server, home, own);
    }

    /** A copy of the area with its device and light counts and its sub-areas under "areas". */
    private static JSONObject tree(CloudServer server, JSONObject home, JSONObject area) {
        JSONObject copy = area.clone();
        int count = 0;
        int lighting = 0;
        for (Object item : HomeHandlers.devices(server, home.getLongValue("homeId"))) {
            if (within(home, ((JSONObject) item).getLongValue("areaId"), area.getLongValue("areaId"))) {
                count++;
                // "zm": the parent category of lights
                if ("zm".equals(((JSONObject) item).getString("parentCategory"))) {
                    lighting++;
                }
            }
        }
        copy.put("clientCount", count);
        copy.put("lightingClientCount", lighting);
        copy.put("areas", children(server, home, area.getLongValue("areaId")));
        return copy;
    }

    private static void remove(CloudServer server, JSONObject home, JSONObject area) {
        long areaId = area.getLongValue("areaId");
        for (Object item : new java.util.ArrayList<>(CloudServer.array(home, "areas"))) {
            if (((JSONObject) item).getLongValue("parentAreaId") == areaId) {
                remove(server, home, (JSONObject) item);
            }
        }
        for (JSONObject device : server.devices.values()) {
            if (device.getLongValue("homeId") == home.getLongValue("homeId") && device.getLongValue("areaId") == areaId) {
                device.put("areaId", 0L);
            }
        }
        CloudServer.array(home, "areas").remove(area);
    }
}
