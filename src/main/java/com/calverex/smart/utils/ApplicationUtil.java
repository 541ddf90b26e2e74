/*
 * Reads the running app's version name from the application that MicroContext holds.
 */
package com.calverex.smart.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.utils.CommonUtil;

/**
 * The running app's own facts.
 */
public final class ApplicationUtil {
    private ApplicationUtil() {
    }

    public static String getVersionName() {
        return CommonUtil.getAppVersionName(MicroContext.getApplication());
    }
}
