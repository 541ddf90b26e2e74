package com.tuya.smart.camera.utils;

import android.util.DisplayMetrics;

/**
 * Screen sizes for the camera screens: dp to pixels, and the scale between the camera's picture
 * (1920 x 1080) and a full-width picture on this screen.
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return AppUtils.getContext().getResources().getDisplayMetrics();
    }

    public static float dip2px(float dp) {
        return dp * metrics().density;
    }

    /** 1920 over the screen width. */
    public static float getScaleX() {
        return 1920f / metrics().widthPixels;
    }

    /** 1080 over the height of a full-width 16:9 picture. */
    public static float getScaleY() {
        return 1080f / (metrics().widthPixels * 9f / 16f);
    }
}
