/*
 * Registers a callback with the native JNICLibrary check, in the main process only. When the check
 * reports CHECK_FAILED, the callback shows a localized toast and writes a debug log; every other
 * status is ignored.
 */
package com.tuya.check;

import android.app.Application;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.framework.util.AppUtils;
import com.tuya.smart.security.callback.ICheckCallback;
import com.tuya.smart.security.jni.JNICLibrary;
import com.tuya.smart.utils.ToastUtil;

public final class SecretToolUtil {
    private static final String TAG = "SecretToolUtil";

    public static void registerCheckCallback(final Application app) {
        if (isMainProcess(app)) {
            JNICLibrary.addCheckCallback(new ICheckCallback() {
                @Override
                public void onCheck(CheckStatus status) {
                    if (status == CheckStatus.CHECK_FAILED) {
                        // The string is looked up by name, so a package without that resource gets
                        // id 0 and only the log line runs.
                        int resId = app.getResources().getIdentifier("ty_app_siganature_illegal", "string", app.getPackageName());
                        if (0 != resId) {
                            ToastUtil.showToast(app, resId);
                        }
                        L.d(TAG, "--signature is illegal--");
                    }
                }
            });
        }

    }

    private static boolean isMainProcess(Application application) {
        String processName = AppUtils.getProcessName(application);
        // An empty or unreadable process name also counts as main, so the callback is still
        // registered when the name cannot be resolved.
        boolean isMainProcess = TextUtils.equals(processName, application.getPackageName()) || TextUtils.isEmpty(processName);
        return isMainProcess;
    }
}
