/*
 * Stand-in for the remote-config SDK (config values fetched from the cloud by path, e.g.
 * "login:splash_ad_status"). This build has no config centre, so no path holds a value and every
 * read answers the default that its caller gives.
 */
package com.tuya.smart.android.tangram.api;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;

public class TuyaConfig implements ConfigValueGetter {

    private static final TuyaConfig EMPTY = new TuyaConfig();

    public static TuyaConfig path(String path) {
        return EMPTY;
    }

    @Override
    public String valueString(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean valueBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public int valueInt(String key, int defaultValue) {
        return defaultValue;
    }

    public <T> T value(String key, T defaultValue, TypeWrapper<T> type) {
        return defaultValue;
    }
}
