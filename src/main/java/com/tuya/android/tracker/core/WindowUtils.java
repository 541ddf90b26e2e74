package com.tuya.android.tracker.core;

import android.view.View;
import android.view.WindowManager;

/**
 * The first part of a view path: which kind of window the view's root belongs to.
 */
final class WindowUtils {

    private WindowUtils() {
    }

    static String getWindowPrefix(View root) {
        if (root == null || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return "";
        }
        int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
        if (type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
            return "";
        }
        if (type == WindowManager.LayoutParams.TYPE_APPLICATION) {
            return "DialogWindow/";
        }
        return "PopupWindow/";
    }
}
