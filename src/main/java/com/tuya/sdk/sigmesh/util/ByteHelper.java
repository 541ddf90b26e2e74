package com.tuya.sdk.sigmesh.util;

/**
 * Byte helpers of the SIG mesh layer (big-endian, as mesh addresses are sent).
 */
public class ByteHelper {
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }

    public static byte[] intToByte2(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static int byte2ToInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }
}
