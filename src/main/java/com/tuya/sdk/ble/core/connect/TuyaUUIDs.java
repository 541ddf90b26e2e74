package com.tuya.sdk.ble.core.connect;

import java.util.UUID;

/**
 * The GATT services and characteristics of the devices: the command service (write 2B11,
 * notify 2B10 under 1910), the V4 one (same characteristics under FD50), the data channel's
 * notify (2B12) and the first OTA service (write under 1911).
 */
public final class TuyaUUIDs {
    private TuyaUUIDs() {
    }

    private static UUID uuid16(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    public static final UUID TUYA_WRITE_SERVICE = uuid16("1910");
    public static final UUID TUYA_WRITE_CHARACTER_UUID = uuid16("2b11");
    public static final UUID TUYA_NOTIFY_SERVICE = uuid16("1910");
    public static final UUID TUYA_NOTIFY_CHARACTER_UUID = uuid16("2b10");
    public static final UUID TUYA_V4_WRITE_SERVICE = uuid16("fd50");
    public static final UUID TUYA_V4_WRITE_CHARACTER_UUID = uuid16("2b11");
    public static final UUID TUYA_V4_NOTIFY_SERVICE = uuid16("fd50");
    public static final UUID TUYA_V4_NOTIFY_CHARACTER_UUID = uuid16("2b10");
    public static final UUID DC_NOTIFY_SERVICE = uuid16("1910");
    public static final UUID DC_NOTIFY_CHARACTER_UUID = uuid16("2b12");
    public static final UUID OTA_V1_SERVICE = uuid16("1911");
    public static final UUID OTA_V1_WRITE_CHARACTER_UUID = uuid16("2b13");
}
