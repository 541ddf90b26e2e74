/*
 * Stand-in for the remote-config SDK (config values fetched from the cloud by path, e.g.
 * "login:splash_ad_status"). This build has no config centre, so no path holds a value and every
 * read answers the default that its caller gives.
 */
package com.tuya.smart.android.tangram.api;

public class TuyaConfig {

    private static final TuyaConfig EMPTY = new TuyaConfig();

    public static TuyaConfig path(String path) {
        return EMPTY;
    }

    public String valueString(String key, String defaultValue) {
        return defaultValue;
    }

    public boolean valueBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    public int valueInt(String key, int defaultValue) {
        return defaultValue;
    }

    public <T> T value(String key, T defaultValue, TypeWrapper<T> type) {
        return defaultValue;
    }
}
