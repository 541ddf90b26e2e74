/*
 * Gates SDK logging: messages reach the provider's Log only while debug is on. The i, d and e
 * methods prefix the tag with a fixed string, while v passes it unchanged.
 */
package com.tuya.smart.statsdk.utils;

import com.tuya.smart.statsdk.AnalysisManager;

public class LogUtils {

    private static boolean isDebug;

    private static final String TAG = "TuyaStat-";

    public static void setDebug(boolean debug) {
        LogUtils.isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log log = getLog();
            if (null != log) {
                log.v(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log log = getLog();
            if (null != log) {
                log.i(TAG + tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log log = getLog();
            if (null != log) {
                log.d(TAG + tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log log = getLog();
            if (null != log) {
                log.e(TAG + tag, msg);
            }
        }
    }

    /**
     * Fetched on every call so the current provider's logger is used; a null logger drops the
     * message without output.
     */
    private static Log getLog() {
        return AnalysisManager.getApiProvider().getLog();
    }
}
