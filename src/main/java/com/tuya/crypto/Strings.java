/*
 * Converts between strings and bytes in the platform default charset and tests strings for
 * blankness.
 */
package com.tuya.crypto;

import java.nio.charset.Charset;

public final class Strings {
    private Strings() {

    }

    /**
     * A positive len gives exactly len bytes, zero-padded or truncated; for example, "abc" with 5
     * gives a, b, c, 0, 0. A len of zero or less returns the bytes as they are.
     */
    public static byte[] stringToBytes(String str, int len) {
        if (len <= 0) {
            return str.getBytes(Charset.defaultCharset());
        }

        byte[] dataBytes = new byte[len];
        byte[] stringBytes = str.getBytes(Charset.defaultCharset());
        if (stringBytes.length <= len) {
            System.arraycopy(stringBytes, 0, dataBytes, 0, stringBytes.length);
        } else {
            System.arraycopy(stringBytes, 0, dataBytes, 0, len);
        }

        return dataBytes;
    }

    public static byte[] stringToBytes(String str) {
        return stringToBytes(str, 0);
    }

    /**
     * Null or empty input gives null. The decoded text is trimmed, which also drops the zero
     * padding added by stringToBytes.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        return new String(bytes, Charset.defaultCharset()).trim();
    }

    /**
     * Whitespace-only strings count as empty.
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.trim().isEmpty());
    }
}
