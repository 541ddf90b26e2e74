/*
 * Turns text into the MD5 digest of its UTF-8 bytes, written as 32 lowercase hex characters.
 */
package com.tuya.smart.camera.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as hex text, e.g. for file names of media addresses. */
public class MD5Utils {

    public static String str2md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints each byte as two unsigned digits, e.g. -1 as ff and 10 as 0a, so 16
                // digest bytes give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
