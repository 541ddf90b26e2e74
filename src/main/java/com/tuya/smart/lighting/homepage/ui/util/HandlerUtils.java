/*
 * Posts runnables onto the main thread through one Handler bound to the main Looper, created once
 * when the class loads.
 */
package com.tuya.smart.lighting.homepage.ui.util;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtils {

    private static Handler mainHandler;

    private HandlerUtils() {
    }

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
