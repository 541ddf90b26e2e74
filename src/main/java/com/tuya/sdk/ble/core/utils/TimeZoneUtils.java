package com.tuya.sdk.ble.core.utils;

import java.util.TimeZone;

/**
 * The phone's time zone as the devices take it: hours from UTC times 100 (+8:00 is 800,
 * -3:30 is -350).
 */
public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    public static int getTimeZoneIntValueBy100Times() {
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return offsetMinutes * 100 / 60;
    }
}
