/*
 * Cloud stand-in: the home (project) APIs over the server's homes: list, add, detail with the
 * home's devices (with their product's schema), update, dismiss. Homes belong to the user that added them.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

final class HomeHandlers {
    private static final AtomicLong NEXT_ID = new AtomicLong(1000);

    private HomeHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.location.list", call -> {
            String uid = call.requireUser().getString("uid");
            JSONArray list = new JSONArray();
            for (JSONObject home : call.server.homes.values()) {
                if (uid.equals(home.getString("ownerId"))) {
                    list.add(detail(call.server, home));
                }
            }
            return list;
        });
        server.register("tuya.m.location.add", call -> {
            String uid = call.requireUser().getString("uid");
            JSONObject home = new JSONObject();
            long homeId = NEXT_ID.incrementAndGet();
            home.put("homeId", homeId);
            home.put("ownerId", uid);
            home.put("name", call.requireString("name"));
            home.put("lat", call.postData.getDoubleValue("lat"));
            home.put("lon", call.postData.getDoubleValue("lon"));
            home.put("description", call.postData.getString("description"));
            home.put("projectType", call.postData.getIntValue("projectType"));
            keepProjectFields(call.postData, home);
            home.put("admin", true);
            home.put("role", 2);
            call.server.homes.put(homeId, home);
            return detail(call.server, home);
        });
        server.register("tuya.m.location.get", call -> detail(call.server, home(call)));
        server.register("tuya.m.location.update", call -> {
            JSONObject home = home(call);
            home.put("name", call.requireString("name"));
            home.put("geoName", call.postData.getString("geoName"));
            home.put("address", call.postData.getString("address"));
            home.put("lat", call.postData.getDoubleValue("lat"));
            home.put("lon", call.postData.getDoubleValue("lon"));
            keepProjectFields(call.postData, home);
            return detail(call.server, home);
        });
        server.register("tuya.m.location.dismiss", call -> {
            JSONObject home = home(call);
            call.server.homes.remove(home.getLongValue("homeId"));
            return Boolean.TRUE;
        });
    }

    /** The home named by gid, owned by the session's user. */
    static JSONObject home(CloudServer.Call call) {
        String uid = call.requireUser().getString("uid");
        JSONObject home = call.server.homes.get(call.gid);
        if (home == null || !uid.equals(home.getString("ownerId"))) {
            throw new CloudServer.ApiException("HOME_NOT_EXIST", "no such home");
        }
        return home;
    }

    static JSONObject detail(CloudServer server, JSONObject home) {
        JSONObject detail = home.clone();
        JSONArray devices = new JSONArray();
        for (Object item : devices(server, home.getLongValue("homeId"))) {
            devices.add(withSchema((JSONObject) item));
        }
        detail.put("deviceList", devices);
        JSONArray groups = new JSONArray();
        for (JSONObject group : server.groups.values()) {
            if (home.getLongValue("homeId") == group.getLongValue("homeId")) {
                groups.add(group);
            }
        }
        detail.put("groupList", groups);
        detail.put("rooms", RoomMemberHandlers.rooms(server, home));
        return detail;
    }

    /** A device of a product with a schema, its product carrying it (as the lighting list's products do). */
    private static JSONObject withSchema(JSONObject device) {
        if (device.getString("schema") == null || device.getString("productId") == null) {
            return device;
        }
        JSONObject product = device.getJSONObject("productBean") == null ? LightingDeviceHandlers.base(device)
                : device.getJSONObject("productBean").clone();
        product.putIfAbsent("schemaInfo", LightingDeviceHandlers.ext(device).get("schemaInfo"));
        JSONObject answer = device.clone();
        answer.put("productBean", product);
        return answer;
    }

    /** A lighting project's own fields: manager, contact, address and region. */
    private static void keepProjectFields(JSONObject postData, JSONObject home) {
        for (String key : new String[] {"leaderName", "leaderMobile", "detail", "regionLocationId"}) {
            if (postData.containsKey(key)) {
                home.put(key, postData.getString(key));
            }
        }
    }

    /** The devices of the home. */
    static JSONArray devices(CloudServer server, long homeId) {
        JSONArray devices = new JSONArray();
        for (JSONObject device : server.devices.values()) {
            if (homeId == device.getLongValue("homeId")) {
                devices.add(device);
            }
        }
        return devices;
    }
}
