/*
 * Gives the device maker's name in a normalized form that can be compared with the PLATFORM
 * constants.
 */
package com.tuya.smart.push.api;

import android.os.Build;
import android.text.TextUtils;

/**
 * 系统平台
 */
public class OSPlatform {
    /**
     * 华为
     */
    public final static String PLATFORM_HUAWEI = "huawei";
    /**
     * 魅族
     */
    public final static String PLATFORM_MEIZU = "meizu";
    /**
     * 小米
     */
    public final static String PLATFORM_XIAOMI = "xiaomi";
    /**
     * oppo
     */
    public final static String PLATFORM_OPPO = "oppo";
    /**
     * vivo
     */
    public final static String PLATFORM_VIVO = "vivo";

    /**
     * Trims and lower-cases Build.MANUFACTURER, so " Xiaomi " becomes xiaomi. An empty or null
     * value is returned unchanged.
     */
    public static String getPlatform() {
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) ? manufacturer.trim().toLowerCase() : manufacturer;
    }
}
