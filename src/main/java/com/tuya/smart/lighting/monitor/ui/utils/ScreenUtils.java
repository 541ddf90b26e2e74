package com.tuya.smart.lighting.monitor.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen sizes for the popups that fill the space below their anchor.
 */
public class ScreenUtils {

    /** The whole display's height in pixels, system bars included. */
    public static int getRealHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /** The height of the navigation bar as the system sizes it, 0 when it has none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the navigation bar takes room at the bottom of the activity's window. */
    public static boolean isShowNavBar(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        View decorView = ((Activity) context).getWindow().getDecorView();
        return (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
                && getNavigationBarHeight(context) > 0;
    }
}
