package com.tuya.sdk.ble.core.utils;

/**
 * Byte helpers of the security protocols: text (UTF-8) and hex to bytes, and ints in either byte
 * order.
 */
public class TByteUtil extends com.tuya.sdk.ble.utils.ByteUtil {

    private TByteUtil() {
    }

    /** Low 16 bits, big-endian. */
    public static byte[] int2TwoBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** Low 16 bits, little-endian. */
    public static byte[] int2TwoBytesLittle(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /** Four bytes, big-endian. */
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** Four bytes, little-endian. */
    public static byte[] intToByteArrayLE(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
