/*
 * Cloud stand-in: the account APIs (register, password and code login, logout, user info, code
 * check, password reset, mobile and email binding, avatar, merchants, business domains, the country
 * list, guest accounts and their deletion, notification services, the password token, QR login
 * codes, notices to confirm, user properties to authorise) over the server's in-memory users and sessions. Third-party sign-in
 * has no provider here to check its token with.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

final class UserHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The countries the stand-in serves: key, phone code, name. */
    private static final String[][] COUNTRIES = {
            {"CN", "86", "China"}, {"US", "1", "United States"}, {"GB", "44", "United Kingdom"},
            {"DE", "49", "Germany"}, {"FR", "33", "France"}, {"IT", "39", "Italy"}, {"ES", "34", "Spain"},
            {"NL", "31", "Netherlands"}, {"IN", "91", "India"}, {"JP", "81", "Japan"},
            {"KR", "82", "South Korea"}, {"AU", "61", "Australia"}, {"BR", "55", "Brazil"},
            {"MX", "52", "Mexico"}, {"ZA", "27", "South Africa"}};
    private UserHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.user.username.code.send", UserHandlers::sendCode);
        server.register("tuya.m.user.username.register", UserHandlers::registerUser);
        server.register("tuya.m.user.username.password.login", UserHandlers::login);
        server.register("tuya.m.user.loginout", UserHandlers::logout);
        server.register("tuya.m.user.info.get", call -> publicUser(call.requireUser(), null));
        server.register("tuya.m.user.username.code.check", call -> {
            checkCode(call, call.requireString("username"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.user.username.code.login", UserHandlers::loginWithCode);
        server.register("tuya.m.user.merchant.list", UserHandlers::merchants);
        server.register("tuya.m.user.username.password.reset", UserHandlers::resetPassword);
        server.register("tuya.m.user.mobile.bind.code.send", call -> {
            JSONObject user = call.requireUser();
            return sendCode(call, unheld(call, user, call.requireString("mobile")));
        });
        server.register("tuya.m.user.mobile.bind", call -> {
            JSONObject user = call.requireUser();
            String mobile = call.requireString("mobile");
            checkCode(call, mobile);
            bindName(call, user, "mobile", mobile);
            user.put("mobilePhoneCode", call.postData.getString("countryCode"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.user.email.bind.code.send", call -> {
            JSONObject user = call.requireUser();
            return sendCode(call, unheld(call, user, call.requireString("email")));
        });
        server.register("tuya.m.user.email.bind", call -> {
            JSONObject user = call.requireUser();
            String email = call.requireString("email");
            checkCode(call, email);
            if (!call.requireString("password").equals(user.getString("password"))) {
                throw new CloudServer.ApiException("USER_PASSWD_WRONG", "wrong password");
            }
            bindName(call, user, "email", email);
            return Boolean.TRUE;
        });
        server.register("tuya.m.user.guest.register", UserHandlers::registerGuest);
        server.register("tuya.m.user.apply.logout", call -> {
            JSONObject user = call.requireUser();
            String uid = user.getString("uid");
            call.server.usersByUid.remove(uid);
            call.server.uidByName.remove(user.getString("username"));
            call.server.sessions.values().removeIf(uid::equals);
            return Boolean.TRUE;
        });
        server.register("tuya.m.user.notification.subscribe.info", call -> {
            JSONObject user = call.requireUser();
            JSONObject info = new JSONObject();
            for (String service : new String[]{"phone_notify_serve", "sms_notification"}) {
                JSONObject serve = new JSONObject();
                serve.put("remainingTimes", user.getIntValue(service));
                info.put(service, serve);
            }
            return info;
        });
        server.register("tuya.m.user.password.token.create", call -> {
            JSONObject user = call.requireUser();
            if (!user.getString("uid").equals(call.postData.getString("uid"))) {
                throw new CloudServer.ApiException("USER_NOT_EXISTS", "not the logged-in account");
            }
            if (!call.requireString("password").equals(user.getString("password"))) {
                throw new CloudServer.ApiException("USER_PASSWD_WRONG", "wrong password");
            }
            JSONObject token = new JSONObject();
            token.put("token", UUID.randomUUID().toString().replace("-", ""));
            return token;
        });
        server.register("tuya.m.user.qr.token.create", call -> {
            JSONObject waiting = new JSONObject();
            waiting.put("appName", call.postData.getString("appName"));
            String token = UUID.randomUUID().toString().replace("-", "");
            call.server.qrTokens.put(token, waiting);
            return token;
        });
        server.register("tuya.m.user.qr.token.info", call -> {
            call.requireUser();
            return qrToken(call);
        });
        server.register("tuya.m.user.qr.token.authorize", call -> {
            JSONObject user = call.requireUser();
            JSONObject waiting = qrToken(call);
            waiting.put("uid", user.getString("uid"));
            waiting.put("homeId", call.postData.getLongValue("homeId"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.user.qr.token.login", call -> {
            JSONObject waiting = qrToken(call);
            JSONObject user = waiting.getString("uid") == null ? null : call.server.usersByUid.get(waiting.getString("uid"));
            if (user == null) {
                throw new CloudServer.ApiException("QR_TOKEN_NOT_AUTHORIZED", "the login code is not approved yet");
            }
            call.server.qrTokens.remove(call.postData.getString("token"));
            String sid = UUID.randomUUID().toString().replace("-", "");
            call.server.sessions.put(sid, user.getString("uid"));
            return publicUser(user, sid);
        });
        server.register("tuya.m.user.extra.property.get", call -> {
            String uid = call.requireUser().getString("uid");
            JSONArray properties = new JSONArray();
            for (JSONObject property : call.server.privacyProperties) {
                JSONArray authorizedBy = property.getJSONArray("authorizedBy");
                JSONObject shown = new JSONObject();
                shown.put("code", property.getString("code"));
                shown.put("name", property.getString("name"));
                shown.put("authorized", authorizedBy != null && authorizedBy.contains(uid));
                properties.add(shown);
            }
            return properties;
        });
        server.register("tuya.m.user.extra.property.set", call -> {
            String uid = call.requireUser().getString("uid");
            JSONArray codes = call.postData.getJSONArray("codes");
            for (JSONObject property : call.server.privacyProperties) {
                if (codes != null && codes.contains(property.getString("code"))) {
                    synchronized (property) {
                        JSONArray authorizedBy = CloudServer.array(property, "authorizedBy");
                        if (!authorizedBy.contains(uid)) {
                            authorizedBy.add(uid);
                        }
                    }
                }
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.notice.new.get", call -> {
            String uid = call.requireUser().getString("uid");
            for (JSONObject notice : call.server.notices) {
                JSONArray confirmed = notice.getJSONArray("confirmedBy");
                if (confirmed == null || !confirmed.contains(uid)) {
                    JSONObject shown = notice.clone();
                    shown.remove("confirmedBy");
                    return shown;
                }
            }
            return null;
        });
        server.register("tuya.m.notice.user.confirm", call -> {
            String uid = call.requireUser().getString("uid");
            for (JSONObject notice : call.server.notices) {
                if (notice.getLongValue("id") == call.postData.getLongValue("noticeId")) {
                    synchronized (notice) {
                        JSONArray confirmed = notice.getJSONArray("confirmedBy");
                        if (confirmed == null) {
                            confirmed = new JSONArray();
                        }
                        confirmed.add(uid);
                        notice.put("confirmedBy", confirmed);
                    }
                    return Boolean.TRUE;
                }
            }
            throw new CloudServer.ApiException("NOTICE_NOT_EXIST", "no such notice");
        });
        server.register("tuya.m.country.list", call -> {
            JSONArray list = new JSONArray();
            for (String[] country : COUNTRIES) {
                JSONObject item = new JSONObject();
                item.put("abbr", country[0]);
                item.put("code", country[1]);
                item.put("name", country[2]);
                item.put("spell", country[2]);
                list.add(item);
            }
            return list;
        });
        server.register("tuya.m.user.third.login", call -> {
            throw new CloudServer.ApiException("THIRD_LOGIN_UNAVAILABLE",
                    "no " + call.postData.getString("type") + " sign-in provider to check the token with");
        });
        server.register("tuya.m.user.avatar.update", call -> {
            call.requireUser().put("headPic", call.requireString("headPic"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.app.biz.domain.get", call -> {
            JSONObject domains = call.server.bizDomains.getJSONObject(call.requireString("bizCode"));
            String url = domains == null ? null : domains.getString(call.requireString("key"));
            if (url == null) {
                throw new CloudServer.ApiException("DOMAIN_NOT_EXIST", "no domain for this business key");
            }
            return url;
        });
        server.register("tuya.m.app.biz.domain.list", call -> call.server.bizDomains.toJSONString());
    }

    /** The code goes to the stand-in's output, its mail and SMS outbox. */
    private static Object sendCode(CloudServer.Call call) {
        return sendCode(call, call.requireString("username"));
    }

    private static Object sendCode(CloudServer.Call call, String username) {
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
            unheld(call, user, username);
            String uid = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            user.put("uid", uid);
            user.put("username", username);
            user.put("password", password);
            user.put("nickName", username);
            user.put("phoneCode", call.postData.getString("countryCode"));
            user.put(username.contains("@") ? "email" : "mobile", username);
            user.put("tempUnit", 1);
            user.put("merchantCode", "m" + uid.substring(1));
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
        // a bound number logs in with its own country, any other name with the account's
        String country = username.equals(user.getString("mobile")) && user.containsKey("mobilePhoneCode")
                ? user.getString("mobilePhoneCode") : user.getString("phoneCode");
        if (countryCode != null && !countryCode.equals(country)) {
            throw new CloudServer.ApiException("USER_PASSWD_WRONG", "wrong account or password");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        call.server.sessions.put(sid, uid);
        return publicUser(user, sid);
    }

    static JSONObject qrToken(CloudServer.Call call) {
        JSONObject waiting = call.server.qrTokens.get(call.requireString("token"));
        if (waiting == null) {
            throw new CloudServer.ApiException("QR_TOKEN_INVALID", "no such login code");
        }
        return waiting;
    }

    /** A guest account with a generated name, logged in at once. */
    private static Object registerGuest(CloudServer.Call call) {
        String uid = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JSONObject user = new JSONObject();
        user.put("uid", uid);
        user.put("username", "guest-" + uid);
        user.put("nickName", call.postData.getString("nickName"));
        user.put("phoneCode", call.postData.getString("countryCode"));
        user.put("tempUnit", 1);
        user.put("guest", Boolean.TRUE);
        call.server.usersByUid.put(uid, user);
        call.server.uidByName.put(user.getString("username"), uid);
        String sid = UUID.randomUUID().toString().replace("-", "");
        call.server.sessions.put(sid, uid);
        return publicUser(user, sid);
    }

    /** The code last sent to this account name, or a code error. */
    private static void checkCode(CloudServer.Call call, String username) {
        String sent = call.server.codes.get(username);
        if (sent == null || !sent.equals(call.postData.getString("code"))) {
            throw new CloudServer.ApiException("VERIFY_CODE_ERROR", "wrong verification code");
        }
    }

    /** The name, refused when another account holds it (at sign-up: any account). */
    private static String unheld(CloudServer.Call call, JSONObject user, String name) {
        String uid = call.server.uidByName.get(name);
        if (uid != null && !uid.equals(user.getString("uid"))) {
            throw new CloudServer.ApiException("USER_NAME_IS_EXIST", "account already registered: " + name);
        }
        return name;
    }

    /**
     * Binds the account's email or mobile (key): the new name logs in in place of the old one (and
     * is the account's name, if it registered by the old one); one that another account holds is refused.
     */
    private static void bindName(CloudServer.Call call, JSONObject user, String key, String name) {
        synchronized (call.server.uidByName) {
            unheld(call, user, name);
            String old = user.getString(key);
            if (old != null) {
                call.server.uidByName.remove(old);
                user.put("username", old.equals(user.getString("username")) ? name : user.getString("username"));
            }
            call.server.uidByName.put(name, user.getString("uid"));
            user.put(key, name);
        }
    }

    static JSONObject account(CloudServer.Call call, String username) {
        String uid = call.server.uidByName.get(username);
        JSONObject user = uid == null ? null : call.server.usersByUid.get(uid);
        if (user == null) {
            throw new CloudServer.ApiException("USER_NOT_EXISTS", "no such account: " + username);
        }
        return user;
    }

    private static Object loginWithCode(CloudServer.Call call) {
        String username = call.requireString("username");
        checkCode(call, username);
        JSONObject user = account(call, username);
        String sid = UUID.randomUUID().toString().replace("-", "");
        call.server.sessions.put(sid, user.getString("uid"));
        return publicUser(user, sid);
    }

    /** The merchant that the account was registered under, named after its company. */
    private static Object merchants(CloudServer.Call call) {
        String username = call.requireString("username");
        checkCode(call, username);
        JSONObject user = account(call, username);
        JSONObject merchant = new JSONObject();
        merchant.put("merchantCode", user.getString("merchantCode"));
        JSONObject extras = user.getJSONObject("extras");
        merchant.put("merchantName", extras == null ? null : extras.getString("companyName"));
        JSONArray list = new JSONArray();
        list.add(merchant);
        return list;
    }

    private static Object resetPassword(CloudServer.Call call) {
        String username = call.requireString("username");
        String password = call.requireString("newPassword");
        checkCode(call, username);
        account(call, username).put("password", password);
        call.server.codes.remove(username);
        return Boolean.TRUE;
    }

    private static Object logout(CloudServer.Call call) {
        call.requireUser();
        call.server.sessions.remove(call.sid);
        return Boolean.TRUE;
    }

    /** The one region that this server is, as the app's userRegion.json names it. */
    static final String REGION_CODE = "LOCAL";

    static JSONObject publicUser(JSONObject user, String sid) {
        JSONObject result = user.clone();
        result.remove("password");
        result.remove("passwordKey");
        if (sid != null) {
            result.put("sid", sid);
        }
        JSONObject domain = new JSONObject();
        domain.put("regionCode", REGION_CODE);
        result.put("domain", domain);
        return result;
    }
}
