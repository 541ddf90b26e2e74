/*
 * Static holder for the Application set by init. Before init, getString returns an empty string
 * and getColor returns 0.
 */
package com.tuya.smart.lighting.monitor.ui.utils;

import android.app.Application;

public class ContextUtils {
    private static Application context;

    private ContextUtils() {
    }

    public static void init(Application ctx) {
        context = ctx;
    }

    /**
     * Format arguments are applied by Application.getString.
     */
    public static String getString(int resId, Object... formatArgs) {
        return context == null ? "" : context.getString(resId, formatArgs);
    }

    public static int getColor(int color) {
        return context == null ? 0 : context.getResources().getColor(color);
    }

}
