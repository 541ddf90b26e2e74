/*
 * Cloud stand-in: device pairing. The app asks for a pairing token (of a home, or of none); a
 * device that learnt the token comes online with it (tuya.device.active, the device's own call,
 * which a device stand-in or a test makes) and is bound to the token's home, or refused when
 * another account holds it; the app asks which devices came with its token. A device that comes
 * online without a token waits, unbound, until the app binds it by its uuid (QR code, GPRS, NB);
 * one that comes through a gateway joins the gateway's home.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ActivatorHandlers {
    /** The region name that this cloud puts in front of its tokens. */
    static final String REGION = "LO";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Key of the list, kept with each token, of the devices refused for it. */
    private static final String REFUSED = "refused";

    private ActivatorHandlers() {
    }

    static void register(CloudServer server) {
        final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
        server.register("tuya.m.device.token.create", call -> {
            String uid = call.requireUser().getString("uid");
            long homeId = call.gid == 0 ? 0 : HomeHandlers.home(call).getLongValue("homeId");
            JSONObject token = new JSONObject();
            token.put("region", REGION);
            token.put("token", random(8));
            token.put("secret", random(4));
            token.put("uid", uid);
            token.put("homeId", homeId);
            token.put(REFUSED, new JSONArray());
            tokens.put(token.getString("token"), token);
            JSONObject answer = new JSONObject();
            answer.put("region", REGION);
            answer.put("token", token.getString("token"));
            answer.put("secret", token.getString("secret"));
            return answer;
        });
        server.register("tuya.m.device.list.token", call -> {
            JSONObject token = ownToken(call, tokens, call.requireString("token"));
            JSONArray success = new JSONArray();
            for (JSONObject device : call.server.devices.values()) {
                if (token.getString("token").equals(device.getString("activeToken"))) {
                    JSONObject item = new JSONObject();
                    item.put("id", device.getString("devId"));
                    item.put("gwId", device.getString("parentId"));
                    item.put("uuid", device.getString("uuid"));
                    item.put("name", device.getString("name"));
                    item.put("iconUrl", device.getString("iconUrl"));
                    item.put("isOnline", device.getBooleanValue("isOnline"));
                    success.add(item);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("successDevices", success);
            answer.put("errorDevices", token.getJSONArray(REFUSED));
            return answer;
        });
        server.register("tuya.m.device.token.reset", call -> {
            for (Object value : JSON.parseArray(call.requireString("tokens"))) {
                JSONObject token = tokens.get(String.valueOf(value));
                if (token != null && token.getString("uid").equals(call.requireUser().getString("uid"))) {
                    tokens.remove(String.valueOf(value));
                }
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.home.bind", call -> {
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            String uid = call.requireUser().getString("uid");
            for (Object value : JSON.parseArray(call.requireString("devIds"))) {
                JSONObject device = call.server.devices.get(String.valueOf(value));
                if (device == null || !uid.equals(device.getString("uid"))) {
                    throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no such device of yours: " + value);
                }
                device.put("homeId", homeId);
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.uuid.bind", call -> bindByUuid(call, call.requireString("uuid")));
        server.register("tuya.m.nb.device.user.bind", call -> bindByUuid(call, call.requireString("hid")));
        server.register("tuya.m.device.user.bind", call -> {
            JSONObject answer = new JSONObject();
            answer.put("devId", bindByUuid(call, call.requireString("token")).getString("devId"));
            return answer;
        });
        server.register("tuya.m.product.info.get", call -> {
            call.requireUser();
            String productId = call.postData.getString("productId");
            String uuid = call.postData.getString("uuid");
            String mac = call.postData.getString("mac");
            for (JSONObject product : ActivatorGuideHandlers.products(call.server)) {
                if (same(productId, product.getString("pid"))) {
                    JSONObject answer = new JSONObject();
                    answer.put("name", product.getString("name"));
                    answer.put("icon", product.getString("icon"));
                    return answer;
                }
            }
            for (JSONObject device : call.server.devices.values()) {
                if (same(productId, device.getString("productId")) || same(uuid, device.getString("uuid"))
                        || same(mac, device.getString("mac"))) {
                    JSONObject product = new JSONObject();
                    product.put("name", device.getString("productName"));
                    product.put("icon", device.getString("iconUrl"));
                    return product;
                }
            }
            throw new CloudServer.ApiException("PRODUCT_NOT_EXIST", "no such product");
        });
        server.register("tuya.device.active", call -> {
            String uuid = call.requireString("uuid");
            JSONObject token = call.postData.getString("token") == null ? null : tokens.get(call.postData.getString("token"));
            String gwId = call.postData.getString("gwId");
            JSONObject gateway = gwId == null ? null : call.server.devices.get(gwId);
            if (call.postData.getString("token") != null && token == null) {
                throw new CloudServer.ApiException("TOKEN_INVALID", "no such token");
            }
            if (gwId != null && gateway == null) {
                throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no such gateway");
            }
            String uid = token != null ? token.getString("uid") : gateway != null ? gateway.getString("uid") : null;
            JSONObject device = byUuid(call.server, uuid);
            if (device != null && device.getString("uid") != null && !device.getString("uid").equals(uid)) {
                if (token != null) {
                    JSONObject refused = new JSONObject();
                    refused.put("id", device.getString("devId"));
                    refused.put("uuid", uuid);
                    refused.put("name", device.getString("name"));
                    refused.put("iconUrl", device.getString("iconUrl"));
                    refused.put("errorCode", "DEVICE_ALREADY_BIND");
                    refused.put("errorMsg", "the device is bound to another account");
                    token.getJSONArray(REFUSED).add(refused);
                }
                throw new CloudServer.ApiException("DEVICE_ALREADY_BIND", "the device is bound to another account");
            }
            if (device == null) {
                device = new JSONObject();
                device.put("devId", "vdev" + random(12));
                device.put("uuid", uuid);
                device.put("dps", new JSONObject());
            }
            for (String key : new String[]{"productId", "productName", "name", "iconUrl", "mac"}) {
                if (call.postData.getString(key) != null) {
                    device.put(key, call.postData.getString(key));
                }
            }
            device.put("isOnline", true);
            device.put("uid", uid);
            device.put("homeId", token != null ? token.getLongValue("homeId") : gateway != null ? gateway.getLongValue("homeId") : 0L);
            if (token != null) {
                device.put("activeToken", token.getString("token"));
            }
            if (gateway != null) {
                device.put("parentId", gwId);
            }
            call.server.devices.put(device.getString("devId"), device);
            JSONObject answer = new JSONObject();
            answer.put("devId", device.getString("devId"));
            return answer;
        });
    }

    /** Binds the unbound online device with this uuid to the session's home (gid). */
    private static JSONObject bindByUuid(CloudServer.Call call, String uuid) {
        long homeId = HomeHandlers.home(call).getLongValue("homeId");
        String uid = call.requireUser().getString("uid");
        JSONObject device = byUuid(call.server, uuid);
        if (device == null || !device.getBooleanValue("isOnline")) {
            throw new CloudServer.ApiException("DEVICE_NOT_ONLINE", "no device with this uuid is online");
        }
        if (device.getString("uid") != null && !device.getString("uid").equals(uid)) {
            throw new CloudServer.ApiException("DEVICE_ALREADY_BIND", "the device is bound to another account");
        }
        device.put("uid", uid);
        device.put("homeId", homeId);
        return device;
    }

    private static JSONObject ownToken(CloudServer.Call call, Map<String, JSONObject> tokens, String value) {
        JSONObject token = tokens.get(value);
        if (token == null || !token.getString("uid").equals(call.requireUser().getString("uid"))) {
            throw new CloudServer.ApiException("TOKEN_INVALID", "no such token");
        }
        return token;
    }

    private static JSONObject byUuid(CloudServer server, String uuid) {
        for (JSONObject device : server.devices.values()) {
            if (uuid.equals(device.getString("uuid"))) {
                return device;
            }
        }
        return null;
    }

    private static boolean same(String asked, String known) {
        return asked != null && !asked.isEmpty() && asked.equals(known);
    }

    private static String random(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
