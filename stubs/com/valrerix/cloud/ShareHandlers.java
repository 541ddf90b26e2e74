/*
 * Cloud stand-in: device sharing. A share (relation) is sent by the owner of a home to another
 * account of the same country and holds the ids of the devices and groups shared; each side names
 * the other. The receiver may give a shared device or group back.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

final class ShareHandlers {
    private static final AtomicLong NEXT_ID = new AtomicLong(7000);

    private ShareHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.sharing.relation.add", ShareHandlers::add);
        server.register("tuya.m.sharing.relation.member.add", call -> {
            JSONArray devIds = sent(call).getJSONArray("devIds");
            for (Object devId : GroupHandlers.devIds(call)) {
                if (!devIds.contains(devId)) {
                    devIds.add(devId);
                }
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.sharing.relation.list", call -> {
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            JSONArray list = new JSONArray();
            for (JSONObject share : call.server.shares.values()) {
                if (share.getLongValue("homeId") == homeId) {
                    list.add(user(call.server, share, true));
                }
            }
            return list;
        });
        server.register("tuya.m.sharing.relation.received.list", call -> {
            String uid = call.requireUser().getString("uid");
            JSONArray list = new JSONArray();
            for (JSONObject share : call.server.shares.values()) {
                if (uid.equals(share.getString("receiverUid"))) {
                    list.add(user(call.server, share, false));
                }
            }
            return list;
        });
        server.register("tuya.m.sharing.device.user.list", call -> {
            String uid = call.requireUser().getString("uid");
            String devId = call.requireString("devId");
            JSONArray list = new JSONArray();
            for (JSONObject share : call.server.shares.values()) {
                if (uid.equals(share.getString("ownerUid")) && share.getJSONArray("devIds").contains(devId)) {
                    list.add(user(call.server, share, true));
                }
            }
            return list;
        });
        server.register("tuya.m.sharing.relation.get", call -> detail(call.server, sent(call), true));
        server.register("tuya.m.sharing.relation.received.get", call -> detail(call.server, received(call), false));
        server.register("tuya.m.sharing.device.disable", call -> {
            sent(call).getJSONArray("devIds").remove(call.requireString("devId"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.sharing.received.device.remove", call -> {
            String uid = call.requireUser().getString("uid");
            String devId = call.requireString("devId");
            for (JSONObject share : call.server.shares.values()) {
                if (uid.equals(share.getString("receiverUid"))) {
                    share.getJSONArray("devIds").remove(devId);
                }
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.sharing.relation.remove", call -> {
            call.server.shares.remove(sent(call).getLongValue("relationId"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.sharing.received.relation.remove", call -> {
            call.server.shares.remove(received(call).getLongValue("relationId"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.sharing.relation.rename", call -> {
            sent(call).put("ownerRemark", call.requireString("name"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.sharing.received.relation.rename", call -> {
            received(call).put("receiverRemark", call.requireString("name"));
            return Boolean.TRUE;
        });
        // A group (devGroupId) is shared through the share of its home with the account; groupId names the home.
        server.register("tuya.m.sharing.device.group.account.add", call -> {
            JSONObject group = ownGroup(call);
            JSONObject share = relation(call, call.server.homes.get(group.getLongValue("homeId")));
            JSONArray groupIds = CloudServer.array(share, "devGroupIds");
            if (!groupIds.contains(group.getLongValue("id"))) {
                groupIds.add(group.getLongValue("id"));
            }
            return member(call.server, share);
        });
        server.register("tuya.m.sharing.device.group.member.list", call -> {
            long groupId = ownGroup(call).getLongValue("id");
            JSONArray list = new JSONArray();
            for (JSONObject share : call.server.shares.values()) {
                if (CloudServer.array(share, "devGroupIds").contains(groupId)) {
                    list.add(member(call.server, share));
                }
            }
            return list;
        });
        server.register("tuya.m.sharing.device.group.remove", call -> {
            long groupId = ownGroup(call).getLongValue("id");
            return CloudServer.array(sent(call), "devGroupIds").remove(Long.valueOf(groupId));
        });
        // A device (resId), or a group when resType is device_group, that was shared with the user.
        server.register("tuya.m.sharing.sharer.remove.res", call -> {
            boolean removed = false;
            for (JSONObject share : receivedWith(call)) {
                removed |= CloudServer.array(share, resKey(call)).remove(resId(call));
            }
            return removed;
        });
        server.register("tuya.m.sharing.sharer.resowner.find", call -> {
            java.util.List<JSONObject> shares = receivedWith(call);
            if (shares.isEmpty()) {
                throw new CloudServer.ApiException("SHARE_NOT_EXIST", "the resource was not shared with you");
            }
            JSONObject owner = user(call.server, shares.get(0), false);
            JSONObject info = new JSONObject();
            info.put("shareName", owner.getString("remarkName") != null ? owner.getString("remarkName") : owner.getString("userName"));
            return info;
        });
        // How a device (bizId) may be shared: 0 not by this user (not in a home of theirs), 3 a gateway
        // with sub-devices (they are picked), else 1.
        server.register("tuya.m.share.resources.permit", call -> {
            JSONObject device = DeviceHandlers.device(call, call.requireString("bizId"));
            JSONObject home = call.server.homes.get(device.getLongValue("homeId"));
            if (home == null || !call.requireUser().getString("uid").equals(home.getString("ownerId"))) {
                return 0;
            }
            for (JSONObject sub : call.server.devices.values()) {
                if (device.getString("devId").equals(sub.getString("parentId"))) {
                    return 3;
                }
            }
            return 1;
        });
    }

    /** The group devGroupId, in a home of the session's user. */
    private static JSONObject ownGroup(CloudServer.Call call) {
        String uid = call.requireUser().getString("uid");
        JSONObject group = call.server.groups.get(call.postData.getLongValue("devGroupId"));
        JSONObject home = group == null ? null : call.server.homes.get(group.getLongValue("homeId"));
        if (home == null || !uid.equals(home.getString("ownerId"))) {
            throw new CloudServer.ApiException("GROUP_NOT_EXIST", "no such group");
        }
        return group;
    }

    private static String resKey(CloudServer.Call call) {
        return "device_group".equals(call.postData.getString("resType")) ? "devGroupIds" : "devIds";
    }

    private static Object resId(CloudServer.Call call) {
        String resId = call.requireString("resId");
        return "device_group".equals(call.postData.getString("resType")) ? (Object) Long.parseLong(resId) : resId;
    }

    /** The shares that the session's user received holding resId. */
    private static java.util.List<JSONObject> receivedWith(CloudServer.Call call) {
        String uid = call.requireUser().getString("uid");
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (JSONObject share : call.server.shares.values()) {
            if (uid.equals(share.getString("receiverUid")) && CloudServer.array(share, resKey(call)).contains(resId(call))) {
                list.add(share);
            }
        }
        return list;
    }

    /** The receiver of the share as a group's member list names them. */
    private static JSONObject member(CloudServer server, JSONObject share) {
        JSONObject user = user(server, share, true);
        JSONObject member = new JSONObject();
        member.put("id", share.getLongValue("relationId"));
        member.put("name", user.getString("remarkName"));
        member.put("username", user.getString("userName"));
        member.put("headPic", user.getString("iconUrl"));
        member.put("gid", share.getLongValue("homeId"));
        return member;
    }

    /** Shares devices of the home with an account; one share per account and home gathers them. */
    private static JSONObject add(CloudServer.Call call) {
        JSONObject home = HomeHandlers.home(call);
        JSONArray devIds = GroupHandlers.devIds(call);
        for (Object devId : devIds) {
            JSONObject device = call.server.devices.get(String.valueOf(devId));
            if (device == null || device.getLongValue("homeId") != home.getLongValue("homeId")) {
                throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no such device in the home: " + devId);
            }
        }
        JSONObject share = relation(call, home);
        for (Object devId : devIds) {
            if (!share.getJSONArray("devIds").contains(devId)) {
                share.getJSONArray("devIds").add(devId);
            }
        }
        return user(call.server, share, true);
    }

    /** The share of the home with the account userAccount, made when there is none yet. */
    private static JSONObject relation(CloudServer.Call call, JSONObject home) {
        JSONObject receiver = UserHandlers.account(call, call.requireString("userAccount"));
        String receiverUid = receiver.getString("uid");
        String countryCode = call.postData.getString("countryCode");
        if (countryCode != null && !countryCode.equals(receiver.getString("phoneCode"))) {
            throw new CloudServer.ApiException("USER_DIFFIENT_COUNTRY_URL", "the account belongs to another country");
        }
        if (receiverUid.equals(home.getString("ownerId"))) {
            throw new CloudServer.ApiException("CANNOT_SHARE_TO_SELF", "devices can not be shared with their owner");
        }
        JSONObject share = null;
        for (JSONObject candidate : call.server.shares.values()) {
            if (candidate.getLongValue("homeId") == home.getLongValue("homeId") && receiverUid.equals(candidate.getString("receiverUid"))) {
                share = candidate;
            }
        }
        if (share == null) {
            share = new JSONObject();
            long id = NEXT_ID.incrementAndGet();
            share.put("relationId", id);
            share.put("homeId", home.getLongValue("homeId"));
            share.put("ownerUid", home.getString("ownerId"));
            share.put("receiverUid", receiverUid);
            share.put("devIds", new JSONArray());
            call.server.shares.put(id, share);
        }
        return share;
    }

    /** A share that the session's user sent. */
    private static JSONObject sent(CloudServer.Call call) {
        return share(call, "ownerUid");
    }

    /** A share that the session's user received. */
    private static JSONObject received(CloudServer.Call call) {
        return share(call, "receiverUid");
    }

    private static JSONObject share(CloudServer.Call call, String side) {
        String uid = call.requireUser().getString("uid");
        JSONObject share = call.server.shares.get(call.postData.getLongValue("relationId"));
        if (share == null || !uid.equals(share.getString(side))) {
            throw new CloudServer.ApiException("SHARE_NOT_EXIST", "no such share");
        }
        return share;
    }

    /** The other user of the share as the one side sees them. */
    private static JSONObject user(CloudServer server, JSONObject share, boolean sent) {
        JSONObject other = server.usersByUid.get(share.getString(sent ? "receiverUid" : "ownerUid"));
        JSONObject user = new JSONObject();
        user.put("memeberId", share.getLongValue("relationId"));
        user.put("homeId", share.getLongValue("homeId"));
        user.put("userName", other == null ? null : other.getString("username"));
        user.put("iconUrl", other == null ? null : other.getString("headPic"));
        String remark = share.getString(sent ? "ownerRemark" : "receiverRemark");
        user.put("remarkName", remark != null ? remark : other == null ? null : other.getString("nickName"));
        return user;
    }

    private static JSONObject detail(CloudServer server, JSONObject share, boolean sent) {
        JSONObject user = user(server, share, sent);
        JSONObject home = server.homes.get(share.getLongValue("homeId"));
        JSONObject detail = new JSONObject();
        detail.put("nameWithoutRemark", user.getString("userName"));
        detail.put("remarkName", user.getString("remarkName"));
        JSONArray devices = new JSONArray();
        for (Object devId : share.getJSONArray("devIds")) {
            JSONObject device = server.devices.get(String.valueOf(devId));
            if (device == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("devId", devId);
            item.put("deviceName", device.getString("name"));
            item.put("iconUrl", device.getString("iconUrl"));
            item.put("homeName", home == null ? null : home.getString("name"));
            item.put("room", roomName(home, String.valueOf(devId)));
            item.put("share", true);
            devices.add(item);
        }
        detail.put("devices", devices);
        return detail;
    }

    private static String roomName(JSONObject home, String devId) {
        JSONArray rooms = home == null ? null : home.getJSONArray("rooms");
        for (Object room : rooms == null ? new JSONArray() : rooms) {
            if (CloudServer.array((JSONObject) room, "devIds").contains(devId)) {
                return ((JSONObject) room).getString("name");
            }
        }
        return "";
    }
}
