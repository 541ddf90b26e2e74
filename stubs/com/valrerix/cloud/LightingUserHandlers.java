/*
 * Cloud stand-in: the lighting account APIs (account details, permissions, company name, and
 * account removal with a key got by checking the password) over the server's users.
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
