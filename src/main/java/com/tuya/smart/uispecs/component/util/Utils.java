/*
 * Converts density-independent sizes to pixels and reads the display's pixel width and height from
 * the context's current display metrics; getScreenWidth and getScreenHeight only forward to the
 * getScreenDispaly methods.
 */
package com.tuya.smart.uispecs.component.util;

import android.content.Context;

public class Utils {

    public static int convertDpToPixel(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which is cast to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenDispalyWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenDispalyHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenDispalyWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return getScreenDispalyHeight(context);
    }
}
