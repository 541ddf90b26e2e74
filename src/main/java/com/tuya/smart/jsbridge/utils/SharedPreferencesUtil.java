/*
 * Reads and writes string values in one app-private preferences file, chosen by name when the
 * instance is built.
 */
package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file of the container.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putStringValue(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // failed write is not reported to the caller.
        mPreferences.edit().putString(key, value).apply();
    }
}
