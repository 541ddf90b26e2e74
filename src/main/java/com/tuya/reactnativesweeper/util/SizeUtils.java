/*
 * Converts between density-independent pixels and pixels, using the display density from the given
 * Context's resources.
 */
package com.tuya.reactnativesweeper.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class SizeUtils {

    public static float dip2px(Context context, float dpValue) {
        float dm = getDensity(context);
        // The added 0.5 is a rounding offset that only matters if the caller truncates; for
        // example, 10dp at density 2.0 returns 20.5.
        return dpValue * dm + 0.5f;
    }

    public static float px2dip(Context context, float pxValue) {
        float dm = getDensity(context);
        return pxValue / dm + 0.5f;
    }


    public static float getDensity(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }
}
