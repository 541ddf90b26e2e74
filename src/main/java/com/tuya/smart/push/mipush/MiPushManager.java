/*
 * Registers the app with the Xiaomi push client and sends the client's log output to the app
 * logger at debug level. Registration happens only when the code runs in the app's main process.
 * registerMiPush reads the app id and key from string resources on each call. reInitPush instead
 * reuses the copies cached in static fields when the class loads. shouldInit finds the current
 * process by matching its pid against the running-process list and comparing names with the
 * application's process name.
 */
package com.tuya.smart.push.mipush;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.test.mi_push.R;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

class MiPushManager {
    public static final String TAG = MiPushManager.class.getSimpleName();
    /**
     * Both values are read once, at class load, from the shared application's resources. Only
     * reInitPush uses these cached copies.
     */
    static String miPushAppId = MicroContext.getApplication().getString(R.string.mi_app_id);
    static String miPushAppKey = MicroContext.getApplication().getString(R.string.mi_app_key);

    public static void registerMiPush() {
        // 只在主进程中注册push服务
        if (shouldInit()) {
            String appId = MicroContext.getApplication().getString(R.string.mi_app_id);
            String appKey = MicroContext.getApplication().getString(R.string.mi_app_key);
            MiPushClient.registerPush(MicroContext.getApplication(), appId, appKey);
            // The logger is installed only after registration has been requested, and only in the
            // main process.
            Logger.setLogger(MicroContext.getApplication(), newLogger);
        }

    }

    public static void unRegisterMiPush() {
    }

    /**
     * Both log overloads write at debug level under TAG, and the throwable is not logged. setTag
     * ignores its argument.
     */
    static LoggerInterface newLogger = new LoggerInterface() {
        @Override
        public void setTag(String s) {

        }

        @Override
        public void log(String content, Throwable throwable) {
            L.d(TAG, content);
        }

        @Override
        public void log(String content) {
            L.d(TAG, content);
        }
    };

    /**
     * Returns true only when an entry in the running-process list has this pid and the
     * application's process name. If this pid is absent from the list, the result is false.
     */
    private static boolean shouldInit() {
        Application application = MicroContext.getApplication();
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        // getRunningAppProcesses can return null on some devices; the process cannot be
        // identified then, so registration is skipped.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String mainProcessName = application.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both checks must pass. The pid picks out this process's entry, and the name check
            // rejects any process of the app whose name differs from the main process name.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers with the application context of whatever context the caller passes, not with
     * MicroContext, using the cached id and key.
     */
    static void reInitPush(Context context) {
        MiPushClient.registerPush(context.getApplicationContext(), miPushAppId, miPushAppKey);
    }
}
