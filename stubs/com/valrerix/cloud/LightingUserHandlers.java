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

final class LightingUserHandlers {
    private LightingUserHandlers() {
    }

    static void register(CloudServer server) {
        // The lighting app's QR login, a sign-in service: the code that tuya.m.user.qr.token.create
        // makes is shown by the waiting app; a logged-in account reads it, approves it for one of its
        // projects, and the waiting app's next poll gets that account's session (before, no session).
        server.register("tuya.industry.base.app.admin.qrCodeInfo", call -> {
            call.requireUser();
            JSONObject waiting = (JSONObject) UserHandlers.qrToken(call).clone();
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
            return detail;
        });
        // Every account here is its own main account.
        server.register("tuya.m.cl.user.permissions", call -> {
            call.requireUser();
            JSONObject permissions = new JSONObject();
            permissions.put("isMainAccount", true);
            permissions.put("resources", new JSONArray());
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
