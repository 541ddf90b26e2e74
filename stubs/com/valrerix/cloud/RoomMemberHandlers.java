/*
 * Cloud stand-in: the rooms and members of the server's homes. A home's "rooms" hold the ids of
 * the devices and groups placed in each (one room at a time); its "members" start with its owner.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

final class RoomMemberHandlers {
    private static final AtomicLong NEXT_MEMBER_ID = new AtomicLong(100);

    private RoomMemberHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.location.member.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONArray members = home.getJSONArray("members");
            if (members == null) {
                JSONObject user = call.requireUser();
                JSONObject owner = new JSONObject();
                owner.put("memberId", NEXT_MEMBER_ID.incrementAndGet());
                owner.put("homeId", home.getLongValue("homeId"));
                owner.put("account", user.getString("username"));
                owner.put("nickName", user.getString("nickName"));
                owner.put("admin", true);
                owner.put("memberStatus", 2);
                members = new JSONArray();
                members.add(owner);
                home.put("members", members);
            }
            return members;
        });
        server.register("tuya.m.room.dev.add", call -> place(call, "devIds", call.requireString("devId"), true));
        server.register("tuya.m.room.dev.remove", call -> place(call, "devIds", call.requireString("devId"), false));
        server.register("tuya.m.room.group.add", call -> place(call, "groupIds", call.postData.getLongValue("groupId"), true));
        server.register("tuya.m.room.group.remove", call -> place(call, "groupIds", call.postData.getLongValue("groupId"), false));
    }

    /** Puts the device or group into the room (out of every other room of its home), or takes it out. */
    private static Boolean place(CloudServer.Call call, String key, Object id, boolean add) {
        String uid = call.requireUser().getString("uid");
        long roomId = call.postData.getLongValue("roomId");
        for (JSONObject home : call.server.homes.values()) {
            JSONArray rooms = home.getJSONArray("rooms");
            for (Object item : rooms == null || !uid.equals(home.getString("ownerId")) ? new JSONArray() : rooms) {
                JSONObject room = (JSONObject) item;
                if (room.getLongValue("roomId") != roomId) {
                    continue;
                }
                for (Object other : rooms) {
                    CloudServer.array((JSONObject) other, key).remove(id);
                }
                if (add) {
                    CloudServer.array(room, key).add(id);
                }
                return Boolean.TRUE;
            }
        }
        throw new CloudServer.ApiException("ROOM_NOT_EXIST", "no such room");
    }

    /** The home's rooms with the devices and groups placed in them. */
    static JSONArray rooms(CloudServer server, JSONObject home) {
        JSONArray rooms = new JSONArray();
        JSONArray stored = home.getJSONArray("rooms");
        for (Object item : stored == null ? new JSONArray() : stored) {
            JSONObject room = ((JSONObject) item).clone();
            JSONArray devices = new JSONArray();
            for (Object devId : CloudServer.array((JSONObject) item, "devIds")) {
                if (server.devices.containsKey(String.valueOf(devId))) {
                    devices.add(server.devices.get(String.valueOf(devId)));
                }
            }
            JSONArray groups = new JSONArray();
            for (Object groupId : CloudServer.array((JSONObject) item, "groupIds")) {
                if (server.groups.containsKey(((Number) groupId).longValue())) {
                    groups.add(server.groups.get(((Number) groupId).longValue()));
                }
            }
            room.put("deviceList", devices);
            room.put("groupList", groups);
            rooms.add(room);
        }
        return rooms;
    }
}
