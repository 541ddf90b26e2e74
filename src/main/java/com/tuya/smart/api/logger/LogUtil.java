/*
 * Routes framework log calls to whichever ILogger is installed at that moment, and to
 * android.util.Log while none is. setLogger may run on any thread, and each call reads the current
 * logger once, so it always acts on one consistent value.
 */
package com.tuya.smart.api.logger;

import android.util.Log;

/**
 * Framework log calls; they go to the ILogger set at start-up, or to android.util.Log before that.
 */
public class LogUtil {

    /**
     * The field is volatile so that a logger set on one thread is seen by log calls on every other
     * thread.
     */
    private static volatile ILogger sLogger;

    public static void setLogger(ILogger logger) {
        sLogger = logger;
    }

    public static void d(String tag, String msg) {
        // A local copy is taken so that a setLogger running between the null check and the call
        // cannot switch loggers mid-call.
        ILogger logger = sLogger;
        if (logger != null) {
            logger.d(tag, msg);
        } else {
            // String.valueOf turns a null message into the text "null" before it reaches
            // android.util.Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        ILogger logger = sLogger;
        if (logger != null) {
            logger.w(tag, msg);
        } else {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        ILogger logger = sLogger;
        if (logger != null) {
            logger.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        ILogger logger = sLogger;
        if (logger != null) {
            logger.e(tag, msg, tr);
        } else {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
