/*
 * Stand-in for the native library of the first Bluetooth protocols (libBleLib), which can't be
 * had here. crc4otaPackage is the checksum of a first-protocol OTA packet; the native one is not
 * a standard CRC16 and its variant is unknown, so this stand-in computes CRC-16/CCITT-FALSE
 * (polynomial 0x1021, start 0xFFFF). A device stand-in that checks these packets uses the same.
 */
package com.tuya.ble.jni;

public final class BLEJniLib {
    private BLEJniLib() {
    }

    public static int crc4otaPackage(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
