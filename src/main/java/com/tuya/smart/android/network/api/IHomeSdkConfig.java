package com.tuya.smart.android.network.api;

/**
 * Settings that the app hands to the SDK; each lookup gets the caller's default when unset.
 */
public interface IHomeSdkConfig {
    String valueString(String key, String defaultValue);

    boolean valueBoolean(String key, boolean defaultValue);

    int valueInteger(String key, int defaultValue);
}
