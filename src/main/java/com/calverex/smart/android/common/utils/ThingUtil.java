package com.calverex.smart.android.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.tuya.smart.android.common.utils.TuyaUtil;

/**
 * The second version's name of {@link TuyaUtil}, with the app and process checks it adds.
 */
public class ThingUtil extends TuyaUtil {

    public static Application getSystemApp() {
        return ThingSmartSdk.getApplication();
    }

    /** Whether this process is the app's main one (named as the package). */
    public static boolean isMainProgress(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
