package com.tuya.sdk.ble.core.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES of the first protocols' encrypted replies (AES-128-ECB under the session key). */
public final class BLEUtil {
    private BLEUtil() {
    }

    /** The text that data holds, decrypted; empty when it can't be (no key, bad padding). */
    public static String bleAesDecrypt(byte[] data, byte[] key, boolean hex) {
        if (data == null || key == null || key.length != 16) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(data);
            return hex ? ByteUtil.bytesToHexString(plain) : new String(plain, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }
}
