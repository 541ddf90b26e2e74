/*
 * Converts dp values to screen pixels and reads the screen width in pixels, both from the
 * context's display metrics.
 */
package com.tuya.smart.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5, plus 0.5 is 28.0, which casts to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenDispalyWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
