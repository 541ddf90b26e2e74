package com.calverex.stencil.utils;

import android.content.res.Configuration;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Tells whether the app runs on a tablet: a screen of the large size class or more.
 */
public final class PadUtil {
    private PadUtil() {
    }

    public static boolean isPadDevice() {
        int size = TuyaSdk.getApplication().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
