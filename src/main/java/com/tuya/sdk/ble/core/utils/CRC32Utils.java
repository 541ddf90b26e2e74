package com.tuya.sdk.ble.core.utils;

import java.util.zip.CRC32;

/**
 * CRC32 of a firmware file or a slice of it, as an int (the low 32 bits).
 */
public final class CRC32Utils {
    private CRC32Utils() {
    }

    public static int getCrc(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return (int) crc32.getValue();
    }
}
