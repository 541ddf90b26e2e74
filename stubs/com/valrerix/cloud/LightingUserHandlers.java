/*
 * Cloud stand-in: the lighting account APIs (account details, permissions, company name,
 * account removal with a key got by checking the password, and the QR login) over the server's users.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

/**
 * Registers the lighting account APIs on the server. The QR login runs through the waiting entry
 * that UserHandlers.qrToken returns: qrCodeInfo gives a logged-in caller a copy without its uid,
 * qrLogin writes the approver's uid and homeId into that entry, and user.get returns an empty
 * object until a uid is there, then removes the token, opens a new session for that user and
 * returns it. Detail and permissions answer fixed main-account values. pwd.check compares the MD5
 * hex of the stored password with the sent one, ignoring case, and stores a random key; withdraw
 * needs that key back before it deletes the user, its username entry and all its sessions.
 */
final class LightingUserHandlers {
    // The permission codes that the app checks.
    private static final String[] MAIN_ACCOUNT_CODES = {
        "PROJECT_ADD", "PROJECT_DEL", "PROJECT_INFO_EDIT", "AREA_ADD", "AREA_EDIT", "AREA_DEL", "AREA_QUICK_SWITCH",
        "THRESHOLD_EDIT", "DEVICE_ADD", "DEVICE_SUB_INFO_EDIT", "DEVICE_DEL", "DEVICE_LIST_SORT", "GROUP_SUB_ADD",
        "GROUP_SUB_EDIT", "GROUP_SUB_DEL", "GROUP_LIST_SORT", "NON_ASSIGN_ACTION", "SMART_ADD", "SMART_ONE_CLICK_GO",
        "SMART_AUTO_TIMER_CTRL", "SMART_LIST_TIP_EDIT", "scene_setting", "schedule_setting", "linkage_setting",
        "device_monitor", "device_fault_report", "repair_order", "system_alarm", "system_exception", "energyManage"};

    private LightingUserHandlers() {
    }

    static void register(CloudServer server) {
        // The lighting app's QR login, a sign-in service: the code that tuya.m.user.qr.token.create
        // makes is shown by the waiting app; a logged-in account reads it, approves it for one of its
        // projects, and the waiting app's next poll gets that account's session (before, no session).
        server.register("tuya.industry.base.app.admin.qrCodeInfo", call -> {
            call.requireUser();
            JSONObject waiting = UserHandlers.qrToken(call).clone();
            waiting.remove("uid");
            return waiting;
        });
        server.register("tuya.industry.base.app.admin.qrLogin", call -> {
            JSONObject user = call.requireUser();
            JSONObject waiting = UserHandlers.qrToken(call);
            waiting.put("uid", user.getString("uid"));
            waiting.put("homeId", call.postData.getLongValue("homeId"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.user.qr.token.user.get", call -> {
            JSONObject waiting = UserHandlers.qrToken(call);
            JSONObject user = waiting.getString("uid") == null ? null : call.server.usersByUid.get(waiting.getString("uid"));
            if (user == null) {
                return new JSONObject();
            }
            call.server.qrTokens.remove(call.postData.getString("token"));
            String sid = UUID.randomUUID().toString().replace("-", "");
            call.server.sessions.put(sid, user.getString("uid"));
            return UserHandlers.publicUser(user, sid);
        });
        server.register("tuya.m.cl.user.detail", call -> {
            JSONObject user = call.requireUser();
            JSONObject extras = CloudServer.object(user, "extras");
            JSONObject detail = new JSONObject();
            detail.put("tuyaUid", user.getString("uid"));
            detail.put("username", user.getString("username"));
            detail.put("nickname", user.getString("nickName"));
            detail.put("email", user.getString("email"));
            detail.put("mobile", user.getString("mobile"));
            detail.put("headPic", user.getString("headPic"));
            detail.put("companyName", extras.getString("companyName"));
            detail.put("canEditCompanyName", true);
            // a main account (every account here) has the plan entry
            detail.put("hasComboEntry", true);
            return detail;
        });
        // Every account here is its own main account, and a main account holds every permission code.
        server.register("tuya.m.cl.user.permissions", call -> {
            call.requireUser();
            JSONObject permissions = new JSONObject();
            permissions.put("isMainAccount", true);
            JSONArray resources = new JSONArray();
            for (String code : MAIN_ACCOUNT_CODES) {
                JSONObject resource = new JSONObject();
                resource.put("resourceCode", code);
                resources.add(resource);
            }
            permissions.put("resources", resources);
            return permissions;
        });
        server.register("tuya.m.cl.company.update", call -> {
            CloudServer.object(call.requireUser(), "extras").put("companyName", call.requireString("companyName"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.cl.user.pwd.check", call -> {
            JSONObject user = call.requireUser();
            if (!md5Hex(user.getString("password")).equalsIgnoreCase(call.requireString("password"))) {
                throw new CloudServer.ApiException("USER_PASSWD_WRONG", "wrong password");
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            user.put("passwordKey", key);
            JSONObject result = new JSONObject();
            result.put("key", key);
            return result;
        });
        server.register("tuya.m.cl.user.withdraw", call -> {
            JSONObject user = call.requireUser();
            String key = user.getString("passwordKey");
            if (key == null || !key.equals(call.requireString("key"))) {
                throw new CloudServer.ApiException("KEY_INVALID", "check the password first");
            }
            String uid = user.getString("uid");
            call.server.usersByUid.remove(uid);
            call.server.uidByName.remove(user.getString("username"));
            call.server.sessions.entrySet().removeIf((Map.Entry<String, String> session) -> uid.equals(session.getValue()));
            return Boolean.TRUE;
        });
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
