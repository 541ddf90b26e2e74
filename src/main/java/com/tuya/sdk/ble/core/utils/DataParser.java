package com.tuya.sdk.ble.core.utils;

/**
 * Bytes as text for the log.
 */
public final class DataParser {
    private DataParser() {
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "null" : ByteUtil.bytesToHexString(bytes);
    }
}
