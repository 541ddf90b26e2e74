/*
 * Reads the screen width in pixels and builds an unshown themed dialog pinned to the bottom of the
 * screen.
 */
package com.tuya.smart.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WidgetUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A dialog in the given style that shows the view across the bottom of the screen. */
    public static Dialog createBottomDialog(Context context, View view, int style) {
        // The style resource sets the dialog's theme, such as its background or window animation.
        Dialog dialog = new Dialog(context, style);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width across the screen, with height sized to the view.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Returned unshown, so the caller adds listeners and then calls show.
        return dialog;
    }
}
