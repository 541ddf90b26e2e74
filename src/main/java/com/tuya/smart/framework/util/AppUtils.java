package com.tuya.smart.framework.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tuya.smart.api.MicroContext;

import java.util.List;

/**
 * The application context, the class loader that module classes are loaded by, and the process name.
 */
public class AppUtils {

    public static Context getContext() {
        return MicroContext.getApplication();
    }

    public static ClassLoader getClassLoader() {
        Application application = MicroContext.getApplication();
        return application != null ? application.getClassLoader() : AppUtils.class.getClassLoader();
    }

    /**
     * Null when the process cannot be found among the running ones.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
