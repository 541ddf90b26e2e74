/*
 * Reports whether the home page uses an immersive status bar, combining a boolean resource with
 * the device API level.
 */
package com.tuya.smart.lighting.monitor.ui.utils;

import android.content.Context;
import android.os.Build;

import com.tuya.smart.lighting.monitor.ui.R;

public class StatusBarUtil {

    /**
     * 主页是否支持沉浸式状态栏
     */
    public static boolean isHomeSupportImmersiveStatusBar(Context context) {
        if (context == null) {
            return false;
        }
        boolean isSupportImmersiveStatusBar = context.getResources().getBoolean(R.bool.is_home_immersive_status_bar);
        // Below API 23 (M) the answer is always false, whatever the resource says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        return isSupportImmersiveStatusBar;
    }


}
