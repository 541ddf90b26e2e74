/*
 * A single instance gives the key list, while static methods read and write strings and flags.
 * Each call looks up the store again through PreferencesUtil's application context. Writes use
 * apply(), so they are seen at once in memory and saved to disk later.
 */
package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.base.utils.PreferencesUtil;

import java.util.Set;

/**
 * The key-value store of the downloaded strings and the dynamic switch (the app's preferences
 * file "dynamic_resource").
 */
public class MMKVTool {
    private static final String NAME = "dynamic_resource";
    private static final MMKVTool INSTANCE = new MMKVTool();

    private MMKVTool() {
    }

    public static MMKVTool getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences store() {
        return PreferencesUtil.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String[] allKeys() {
        // The keys are copied into an array, so later writes do not change it.
        Set<String> keys = store().getAll().keySet();
        return keys.toArray(new String[0]);
    }

    public static String getString(String key) {
        // A missing key gives an empty string rather than null.
        return store().getString(key, "");
    }

    public static void putString(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    public static boolean getBool(String key) {
        // A missing key reads as false.
        return store().getBoolean(key, false);
    }

    public static void putBool(String key, boolean value) {
        store().edit().putBoolean(key, value).apply();
    }

    /**
     * Drops every stored entry.
     */
    public static void release() {
        store().edit().clear().apply();
    }
}
