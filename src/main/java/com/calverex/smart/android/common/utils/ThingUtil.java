package com.calverex.smart.android.common.utils;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.framework.util.AppUtils;

/**
 * The second version's name of {@link TuyaUtil}, with the app and process checks it adds.
 */
public class ThingUtil extends TuyaUtil {

    public static Application getSystemApp() {
        return ThingSmartSdk.getApplication();
    }

    /** Whether this process is the app's main one (named as the package); an unknown process counts as main. */
    public static boolean isMainProgress(Context context) {
        String processName = AppUtils.getProcessName(context);
        return processName == null || context.getPackageName().equals(processName);
    }
}
