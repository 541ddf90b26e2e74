/*
 * Static helpers that read and write booleans, ints and strings in one private SharedPreferences
 * file, opened on each call through the application context that PreferencesUtil resolves. Writes
 * use apply, so the in-memory copy changes at once and a read right after a write sees the new
 * value while the disk write finishes in the background.
 */
package com.tuya.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/**
 * The app's small persistent store for values that outlive an account (language, debug switches).
 */
public class StorageHelper {

    /**
     * This is a different file from PreferencesUtil's, so one key can hold two different values,
     * one in each store.
     */
    private static final String STORAGE_NAME = "tuya_storage";

    private static SharedPreferences storage() {
        return PreferencesUtil.getApplicationContext().getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
    }

    public static void setBooleanValue(String key, boolean value) {
        storage().edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(String key) {
        // An absent key reads as false.
        return getBooleanValue(key, false);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return storage().getBoolean(key, defValue);
    }

    public static void setIntValue(String key, int value) {
        storage().edit().putInt(key, value).apply();
    }

    public static int getIntValue(String key, int defValue) {
        return storage().getInt(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        storage().edit().putString(key, value).apply();
    }

    public static String getStringValue(String key, String defValue) {
        return storage().getString(key, defValue);
    }
}
