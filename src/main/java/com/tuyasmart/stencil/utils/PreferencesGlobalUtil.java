/*
 * Reads and writes booleans, ints and strings in one named SharedPreferences file, fetched again
 * from the application context on each call; writes use apply, so they show in memory at once and
 * reach disk in the background.
 */
package com.tuyasmart.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/**
 * Settings shared by every account on this phone (country, Wi-Fi passwords, caches), in the global
 * store that PreferencesUtil.getGlobalPrefrencesKey reads.
 */
public class PreferencesGlobalUtil {

    private static final String GLOBAL_PREFERENCES_NAME = "tuya_global_preferences";

    private static SharedPreferences preferences() {
        return PreferencesUtil.getApplicationContext().getSharedPreferences(GLOBAL_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false, 0 or the empty string, so a stored false, 0 or "" can't be
     * told apart from an absent key.
     */
    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
