/*
 * Cloud stand-in: the account APIs (register, password login, logout, user info) over the
 * server's in-memory users and sessions.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

final class UserHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();
    private UserHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.user.username.code.send", UserHandlers::sendCode);
        server.register("tuya.m.user.username.register", UserHandlers::registerUser);
        server.register("tuya.m.user.username.password.login", UserHandlers::login);
        server.register("tuya.m.user.loginout", UserHandlers::logout);
        server.register("tuya.m.user.info.get", call -> publicUser(call.requireUser(), null));
    }

    /** The code goes to the stand-in's output, its mail and SMS outbox. */
    private static Object sendCode(CloudServer.Call call) {
        String username = call.requireString("username");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.server.codes.put(username, code);
        System.out.println("cloud stand-in: verification code for " + username + ": " + code);
        return Boolean.TRUE;
    }

    private static Object registerUser(CloudServer.Call call) {
        String username = call.requireString("username");
        String password = call.requireString("password");
        String sent = call.server.codes.get(username);
        if (sent != null && !sent.equals(call.postData.getString("code"))) {
            throw new CloudServer.ApiException("VERIFY_CODE_ERROR", "wrong verification code");
        }
        JSONObject user = new JSONObject();
        synchronized (call.server.uidByName) {
            if (call.server.uidByName.containsKey(username)) {
                throw new CloudServer.ApiException("USER_NAME_IS_EXIST", "account already registered: " + username);
            }
            String uid = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            user.put("uid", uid);
            user.put("username", username);
            user.put("password", password);
            user.put("nickName", username);
            user.put("phoneCode", call.postData.getString("countryCode"));
            user.put(username.contains("@") ? "email" : "mobile", username);
            user.put("tempUnit", 1);
            JSONObject extras = new JSONObject();
            extras.put("companyName", call.postData.getString("companyName"));
            extras.put("industryType", call.postData.getString("industryType"));
            user.put("extras", extras);
            call.server.usersByUid.put(uid, user);
            call.server.uidByName.put(username, uid);
        }
        JSONObject result = new JSONObject();
        result.put("uid", user.getString("uid"));
        result.put("username", username);
        return result;
    }

    private static Object login(CloudServer.Call call) {
        String username = call.requireString("username");
        String password = call.requireString("password");
        String uid = call.server.uidByName.get(username);
        JSONObject user = uid == null ? null : call.server.usersByUid.get(uid);
        if (user == null || !password.equals(user.getString("password"))) {
            throw new CloudServer.ApiException("USER_PASSWD_WRONG", "wrong account or password");
        }
        String countryCode = call.postData.getString("countryCode");
        if (countryCode != null && !countryCode.equals(user.getString("phoneCode"))) {
            throw new CloudServer.ApiException("USER_PASSWD_WRONG", "wrong account or password");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        call.server.sessions.put(sid, uid);
        return publicUser(user, sid);
    }

    private static Object logout(CloudServer.Call call) {
        call.requireUser();
        call.server.sessions.remove(call.sid);
        return Boolean.TRUE;
    }

    private static JSONObject publicUser(JSONObject user, String sid) {
        JSONObject result = (JSONObject) user.clone();
        result.remove("password");
        if (sid != null) {
            result.put("sid", sid);
        }
        return result;
    }
}
