/*
 * Wraps one private SharedPreferences file, opened once in the constructor, for reading and
 * writing long values by key; writes go through apply and return before reaching disk.
 */
package com.tuyasmart.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one private preferences file of the app, by name.
 */
public class SecuritySharePreferencesUtil {
    private final SharedPreferences mPreferences;

    public SecuritySharePreferencesUtil(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLongValue(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void putLongValue(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
