package com.tuyasmart.stencil.utils;

/**
 * The app layer's view of the app settings: the same store as the base layer's PreferencesUtil,
 * so a value set here is read there and the other way round.
 */
public class PreferencesUtil {

    public static void set(String key, boolean value) {
        com.tuya.smart.android.base.utils.PreferencesUtil.set(key, value);
    }

    public static void set(String key, int value) {
        com.tuya.smart.android.base.utils.PreferencesUtil.set(key, value);
    }

    public static void set(String key, String value) {
        com.tuya.smart.android.base.utils.PreferencesUtil.set(key, value);
    }

    public static boolean getBoolean(String key) {
        return com.tuya.smart.android.base.utils.PreferencesUtil.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return com.tuya.smart.android.base.utils.PreferencesUtil.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return com.tuya.smart.android.base.utils.PreferencesUtil.getInt(key, defValue);
    }

    public static String getString(String key) {
        return com.tuya.smart.android.base.utils.PreferencesUtil.getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return com.tuya.smart.android.base.utils.PreferencesUtil.getString(key, defValue);
    }
}
