package com.tuya.smart.camera.base.utils;

import android.app.Activity;

import com.tuya.smart.utils.CommonUtil;

/**
 * Paints a camera screen's status bar (light icons over the given colour).
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        CommonUtil.initSystemBarColor(activity, color, false, false);
    }
}
