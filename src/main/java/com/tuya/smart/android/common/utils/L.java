package com.tuya.smart.android.common.utils;

import android.util.Log;

/**
 * The app's log facade. Debug levels (v, d, i) are written only while the switch is on;
 * w and e always. logInLocal and logServer keep records that matter for field support.
 */
public class L {

    private static volatile boolean sLogSwitcher = true;

    public static void setLogSwitcher(boolean on) {
        sLogSwitcher = on;
    }

    public static void v(String tag, String msg) {
        if (sLogSwitcher) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (sLogSwitcher) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sLogSwitcher) Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (sLogSwitcher) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (sLogSwitcher) Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Written whatever the switch says: these lines are kept for the local log. */
    public static void logInLocal(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** A record meant for the server's log; kept in the local log with its tag. */
    public static void logServer(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
