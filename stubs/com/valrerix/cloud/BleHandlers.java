/*
 * Cloud stand-in: pairing of Bluetooth LE devices. The devices that the factory made are in
 * bleDevices by uuid (their auth key, the key the cloud shares with the device and its random,
 * product). The phone asks for that shared key by uuid (tuya.m.device.ble.authkey.get; a device
 * bound to another account is refused in the answer, as the app expects), registers the device
 * (tuya.m.device.ble.register: the auth key that the device told the phone must be the factory's)
 * and activates it in the home it pairs into (tuya.m.device.ble.active: bound to the user, with a
 * local key); then come its versions, the cloud's time and the upload of reports the device kept
 * (tuya.m.device.dp.batch.report, pushed like a device's own). An activated device is kept as a
 * Bluetooth device (bluetooth) whose firmware upgrades the normal way (otaUpgradeModes), with
 * the productBean (its schema) that the factory record names, if any.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

final class BleHandlers {
    private static final String HEX = "0123456789abcdef";
    private static final SecureRandom RANDOM = new SecureRandom();

    private BleHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.device.ble.authkey.get", call -> {
            String uid = call.requireUser().getString("uid");
            JSONObject made = made(call);
            JSONObject answer = new JSONObject();
            JSONObject bound = byUuid(call, made.getString("uuid"));
            if (bound != null && bound.getString("uid") != null && !uid.equals(bound.getString("uid"))) {
                answer.put("errorCode", "DEVICE_ALREADY_BIND");
                answer.put("errorMsg", "the device is bound to another account");
                answer.put("devId", bound.getString("devId"));
                answer.put("name", bound.getString("name"));
                return answer;
            }
            answer.put("encryptedAuthKey", made.getString("cloudAuthKey"));
            answer.put("random", made.getString("random"));
            return answer;
        });
        server.register("tuya.m.device.ble.register", call -> {
            call.requireUser();
            JSONObject made = made(call);
            if (!made.getString("authKey").equals(call.requireString("authKey"))) {
                throw new CloudServer.ApiException("AUTH_KEY_ERROR", "the device's auth key is not the factory's");
            }
            JSONObject device = byUuid(call, made.getString("uuid"));
            if (device == null) {
                device = new JSONObject();
                device.put("devId", "vdevl" + random(HEX, 11));
                device.put("uuid", made.getString("uuid"));
                device.put("productId", made.getString("productId"));
                device.put("productBean", made.get("productBean"));
                device.put("name", made.getString("name"));
                device.put("dps", new JSONObject());
                call.server.devices.put(device.getString("devId"), device);
            }
            device.put("mac", call.postData.getString("mac"));
            JSONObject answer = new JSONObject();
            answer.put("devId", device.getString("devId"));
            return answer;
        });
        server.register("tuya.m.device.ble.active", call -> {
            String uid = call.requireUser().getString("uid");
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            JSONObject device = DeviceHandlers.device(call);
            if (device.getString("uid") != null && !uid.equals(device.getString("uid"))) {
                throw new CloudServer.ApiException("DEVICE_ALREADY_BIND", "the device is bound to another account");
            }
            device.put("uid", uid);
            device.put("homeId", homeId);
            device.put("isOnline", true);
            device.put("bluetooth", true);
            device.put("otaUpgradeModes", JSON.parseArray("[0]"));
            device.put("localKey", random(HEX, 16));
            device.put("pv", call.postData.getString("pv"));
            device.put("verSw", call.postData.getString("dv"));
            if (call.postData.getBooleanValue("needBeaconKey")) {
                device.put("beaconKey", random(HEX, 32));
            }
            JSONObject answer = new JSONObject();
            for (String key : new String[]{"devId", "name", "iconUrl", "localKey", "beaconKey"}) {
                answer.put(key, device.get(key));
            }
            return answer;
        });
        server.register("tuya.m.device.ble.version.update", call -> {
            JSONObject device = DeviceHandlers.device(call);
            device.put("verSw", call.postData.getString("dv"));
            device.put("pv", call.postData.getString("pv"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.ble.time.get", call -> System.currentTimeMillis() / 1000);
        server.register("tuya.m.device.dp.batch.report", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONObject changed = new JSONObject();
            Object dps = JSON.parse(call.requireString("dps"));
            if (dps instanceof JSONObject) {
                changed.putAll((JSONObject) dps);
            } else {
                for (Object batch : (Iterable<?>) dps) {
                    changed.putAll(JSON.parseObject(((JSONObject) batch).getString("dps")));
                }
            }
            DeviceHandlers.dps(device).putAll(changed);
            MqttHandlers.pushDps(call, device, changed);
            return Boolean.TRUE;
        });
    }

    /** The factory record of the uuid the call names. */
    private static JSONObject made(CloudServer.Call call) {
        JSONObject made = call.server.bleDevices.get(call.requireString("uuid"));
        if (made == null) {
            throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no device was made with this uuid");
        }
        return made;
    }

    private static JSONObject byUuid(CloudServer.Call call, String uuid) {
        for (JSONObject device : call.server.devices.values()) {
            if (uuid.equals(device.getString("uuid"))) {
                return device;
            }
        }
        return null;
    }

    private static String random(String chars, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return text.toString();
    }
}
