package com.tuya.smart.dynamic.resource;

import android.content.Context;

import java.util.Locale;

/**
 * a class that manager the debug mode
 * */
public abstract class DebugModeManager {
    /**
     * get the string for the given key, used in debug mode
     */
    public abstract String getString(String transformId, String defaultValue);

    /** judge the debug mode */
    public abstract boolean isDebugMode();

    /** get app locale */
    protected abstract Locale getAppLocale(Context context);

    /** if open true show key,or show value */
    protected abstract boolean showStringEntryName();

}
