package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;

/**
 * Small helpers of the pairing screens: dp to pixels, and the app's package name.
 */
public class CacheUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
