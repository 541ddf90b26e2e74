package com.tuya.sdk.tuyamesh.utils;

/**
 * Byte arrays written out for the log.
 */
public class ArraysUtils {
    public static String bytesToHexString(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(String.format("%02X", bytes[i] & 0xff));
        }
        return builder.toString();
    }
}
