package com.tuya.sdk.ble.utils;

import com.tuya.smart.android.common.utils.L;

/**
 * Log of the Bluetooth layer: hands on to the app's log.
 */
public final class BLog {
    private BLog() {
    }

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        L.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
