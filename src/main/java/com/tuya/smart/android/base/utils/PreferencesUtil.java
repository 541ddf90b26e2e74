/*
 * Static typed access to two private SharedPreferences files, both opened through an Application
 * that is found by reflection on the platform's ActivityThread and then cached. The setters and
 * getters work on the main file, and every write uses apply.
 */
package com.tuya.smart.android.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Key-value settings of the app on SharedPreferences. getGlobalPrefrencesKey reads the global
 * file, shared by every account; the rest read and write the app's own file.
 */
public class PreferencesUtil {

    private static final String PREFERENCES_NAME = "tuya_preferences";
    private static final String GLOBAL_PREFERENCES_NAME = "tuya_global_preferences";

    /**
     * Written only inside the synchronized getApplicationContext, so the lookup happens once for
     * all threads.
     */
    private static Application sApplication;

    /**
     * The running application, found once through the platform's activity thread so that these
     * stores work from the first line of start-up on.
     */
    public static synchronized Context getApplicationContext() {
        if (sApplication == null) {
            try {
                // If currentApplication returns null, the field stays null, null is returned, and
                // the next call tries the lookup again.
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // Any reflection failure becomes an unchecked exception, so callers of every store
                // method get it instead of a default value.
                throw new IllegalStateException("no running application", e);
            }
        }
        return sApplication;
    }

    /**
     * Package-private so other classes in this package can open a named file through the same
     * context.
     */
    static SharedPreferences preferences(String name) {
        return getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences preferences() {
        return preferences(PREFERENCES_NAME);
    }

    public static void set(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void set(String key, Set<String> value) {
        preferences().edit().putStringSet(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // An absent key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static String getString(String key) {
        // An absent key reads as null.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    /** A copy of the stored set, empty when the key has none. */
    public static HashSet<String> getStringSet(String key) {
        // Reading with a null default lets a missing key be told apart and replaced with a new
        // empty set.
        Set<String> set = preferences().getStringSet(key, null);
        return set == null ? new HashSet<String>() : new HashSet<>(set);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public static String getGlobalPrefrencesKey(String key) {
        return preferences(GLOBAL_PREFERENCES_NAME).getString(key, null);
    }
}
