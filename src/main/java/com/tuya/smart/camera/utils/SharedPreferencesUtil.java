/*
 * Wraps a private preferences file for each camera or product and offers typed getters and setters
 * for it; a separate shared file, camera_common, holds one app-wide flag for showing camera times
 * in the device's zone. Every write uses apply, so it returns before the value reaches disk.
 */
package com.tuya.smart.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept on the phone for one camera (or product), in a preferences file named by it; and
 * whether camera times are shown in the camera's time zone.
 */
public class SharedPreferencesUtil {

    private static final String COMMON = "camera_common";
    private static final String KEY_USE_DEV_TIME_ZONE = "use_dev_time_zone";

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context, String name) {
        // The file name is the prefix plus the given name, so name abc opens camera_abc and two
        // instances with the same name share one file.
        mPreferences = context.getSharedPreferences("camera_" + name, Context.MODE_PRIVATE);
    }

    public int getIntValue(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putIntValue(String key, int value) {
        // apply updates the in-memory copy at once, so a get right after this put already sees the
        // new value.
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public static boolean isUseDevTimeZone() {
        // Defaults to false, so camera times follow the phone's zone until the flag is set.
        return common().getBoolean(KEY_USE_DEV_TIME_ZONE, false);
    }

    public static void setUseDevTimeZone(boolean useDevTimeZone) {
        common().edit().putBoolean(KEY_USE_DEV_TIME_ZONE, useDevTimeZone).apply();
    }

    private static SharedPreferences common() {
        // Looked up through the application context on each call, so the static flag methods need
        // no instance or Context.
        return AppUtils.getContext().getSharedPreferences(COMMON, Context.MODE_PRIVATE);
    }
}
