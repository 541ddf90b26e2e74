package com.tuya.sdk.ble.core.utils;

/** Byte helpers of the V4 protocol. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The int as four bytes, big-endian. */
    public static byte[] intToByte4(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
