package com.tuya.smart.antlost.utils;

import android.bluetooth.le.ScanFilter;

import java.util.Locale;

/**
 * The tracker's beacons advertise as iBeacons: manufacturer data of company 0x4c that starts with
 * 0x02 0x15, then the 16 bytes of the beacon's uuid. Builds the scan filter for one uuid and reads
 * the uuid back from found manufacturer data (hex digits; dashes in a given uuid are skipped).
 */
public final class ScanFilterUtil {
    private static final int MANUFACTURER_ID = 0x4c;
    private static final int UUID_OFFSET = 2;
    private static final int UUID_LENGTH = 16;

    private ScanFilterUtil() {
    }

    public static ScanFilter getScanFilter(String uuid) {
        byte[] data = new byte[UUID_OFFSET + UUID_LENGTH];
        byte[] mask = new byte[UUID_OFFSET + UUID_LENGTH];
        data[0] = 0x02;
        data[1] = 0x15;
        String hex = uuid.replace("-", "");
        for (int i = 0; i < UUID_LENGTH; i++) {
            data[UUID_OFFSET + i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        for (int i = 0; i < mask.length; i++) {
            mask[i] = (byte) 0xff;
        }
        return new ScanFilter.Builder().setManufacturerData(MANUFACTURER_ID, data, mask).build();
    }

    /** The uuid as 32 lower-case hex digits, or null when the data is too short. */
    public static String manufacturerDataToUuid(byte[] bytes) {
        if (bytes == null || bytes.length < UUID_OFFSET + UUID_LENGTH) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < UUID_LENGTH; i++) {
            hex.append(String.format(Locale.US, "%02x", bytes[UUID_OFFSET + i] & 0xff));
        }
        return hex.toString();
    }
}
