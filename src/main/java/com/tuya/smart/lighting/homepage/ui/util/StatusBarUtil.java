/*
 * Decides whether the home screen uses an immersive status bar. A null context gives false;
 * otherwise a boolean resource must be true and the API level must be M or later.
 */
package com.tuya.smart.lighting.homepage.ui.util;

import android.content.Context;
import android.os.Build;

import com.tuya.smart.lighting.R;

public class StatusBarUtil {
    public static boolean isHomeSupportImmersiveStatusBar(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getBoolean(R.bool.is_home_immersive_status_bar)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
