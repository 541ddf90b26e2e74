/*
 * Wraps one SharedPreferences file, opened once in the constructor, behind typed get and put calls
 * plus remove and clear. Every write goes through apply, so the in-memory values change at once
 * and reach disk later.
 */
package com.tuya.smart.android.base.mmkv.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store of the app, kept in the app's preferences file of that name.
 */
public class MMKVManager {
    /**
     * Fixed at construction, so every instance method reads or edits this one file.
     */
    private final SharedPreferences mPreferences;

    public MMKVManager(Context context, String name) {
        this(context, name, false);
    }

    /** multiProcess: other processes of the app read the same file. */
    public MMKVManager(Context context, String name, boolean multiProcess) {
        // The platform hands back one shared object per file name, so two managers made with the
        // same name see each other's writes.
        mPreferences = context.getSharedPreferences(name,
                multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in the file, including keys that other code wrote under the same name.
        mPreferences.edit().clear().apply();
    }
}
