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
 * A device of the V4 security protocol proves itself with a certificate instead: the cloud keeps a
 * certificate authority (bleCa, made at start) and its own key pair (bleServer) that the CA
 * certified; keys are EC P-256, signatures ECDSA SHA-256 of 64 bytes (r, s), keys X.509 encoded.
 * tuya.m.device.ble.cert.get hands the cloud's key and the CA's signature of it;
 * tuya.m.device.ble.random.encrypt signs the device's random with the cloud's key;
 * tuya.m.device.ble.cert.validate opens the device's certificate (sealed for the cloud's key: a
 * one-time public key, then AES-GCM under the SHA-256 of the ECDH secret), a certificate being the
 * device's key and the CA's signature of uuid and key, and answers a random for the device to sign;
 * tuya.m.device.ble.sign.validate checks that signature with the certified key (true or false).
 */
package com.valrerix.cloud;

import static com.valrerix.ble.EcKeys.publicKey;
import static com.valrerix.ble.EcKeys.sign;
import static com.valrerix.ble.EcKeys.verify;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class BleHandlers {
    private static final String HEX = "0123456789abcdef";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final HexFormat HEX_FORMAT = HexFormat.of();
    private static final int SIGNATURE_LENGTH = 64;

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
        server.register("tuya.m.device.ble.cert.get", call -> {
            call.requireUser();
            byte[] key = call.server.bleServer.getPublic().getEncoded();
            JSONObject answer = new JSONObject();
            answer.put("publicKey", HEX_FORMAT.formatHex(key));
            answer.put("caSignature", HEX_FORMAT.formatHex(sign(call.server.bleCa.getPrivate(), key)));
            return answer;
        });
        server.register("tuya.m.device.ble.random.encrypt", call -> {
            call.requireUser();
            byte[] random = HEX_FORMAT.parseHex(call.requireString("random"));
            JSONObject answer = new JSONObject();
            answer.put("encryptedVal", HEX_FORMAT.formatHex(sign(call.server.bleServer.getPrivate(), random)));
            return answer;
        });
        server.register("tuya.m.device.ble.cert.validate", call -> {
            call.requireUser();
            JSONObject made = made(call);
            byte[] cert = open(call.server.bleServer, HEX_FORMAT.parseHex(call.requireString("cert")));
            if (cert == null || cert.length <= SIGNATURE_LENGTH) {
                throw new CloudServer.ApiException("DEVICE_CERT_INVALID", "the device's certificate can not be read");
            }
            byte[] key = Arrays.copyOf(cert, cert.length - SIGNATURE_LENGTH);
            byte[] caSignature = Arrays.copyOfRange(cert, key.length, cert.length);
            if (!verify(call.server.bleCa.getPublic(), caSignature, made.getString("uuid").getBytes(StandardCharsets.US_ASCII), key)) {
                throw new CloudServer.ApiException("DEVICE_CERT_INVALID", "the certificate authority did not certify this device");
            }
            String serverRandom = random(HEX, 32);
            made.put("certKey", HEX_FORMAT.formatHex(key));
            made.put("serverRandom", serverRandom);
            return serverRandom;
        });
        server.register("tuya.m.device.ble.sign.validate", call -> {
            call.requireUser();
            JSONObject made = made(call);
            String serverRandom = (String) made.remove("serverRandom");
            if (serverRandom == null || !serverRandom.equals(call.requireString("random"))) {
                return Boolean.FALSE;
            }
            PublicKey key = publicKey(HEX_FORMAT.parseHex(made.getString("certKey")));
            return verify(key, HEX_FORMAT.parseHex(call.requireString("sign")), HEX_FORMAT.parseHex(serverRandom));
        });
    }

    /** What was sealed for keys (its one-time public key, then AES-GCM), or null if it does not open. */
    private static byte[] open(KeyPair keys, byte[] sealed) {
        int keyLength = keys.getPublic().getEncoded().length;
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(keys.getPrivate());
            agreement.doPhase(publicKey(Arrays.copyOf(sealed, keyLength)), true);
            byte[] secret = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, 0, 16, "AES"), new GCMParameterSpec(128, new byte[12]));
            return cipher.doFinal(sealed, keyLength, sealed.length - keyLength);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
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
