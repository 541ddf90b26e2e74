package com.tuya.smart.camera.uiview.view;

import android.content.Context;

/**
 * The camera screens' toast: the app's short toast of a string resource.
 */
public class ToastUtil {

    public static void showToast(Context context, int resId) {
        com.tuya.smart.utils.ToastUtil.shortToast(context, resId);
    }
}
