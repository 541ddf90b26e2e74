package com.tuya.sdk.ble.core.utils;

/**
 * CRC-16/MODBUS (polynomial 0xA001 reflected, start 0xFFFF) over a packet, two bytes big-endian.
 */
public final class CRCUtils {
    private CRCUtils() {
    }

    public static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc & 0xFFFF;
    }

    public static byte[] getCRC16(byte[] data) {
        int crc = crc16(data);
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
