/*
 * Wraps Android's Base64 codec: encoded output stays on one line, and decoding reads the standard
 * alphabet.
 */
package com.tuya.smart.android.common.utils;

/**
 * Standard Base64 (no line breaks) over bytes.
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
