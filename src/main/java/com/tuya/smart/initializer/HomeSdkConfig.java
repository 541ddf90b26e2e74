/*
 * Gives the network layer its SDK configuration by reading each key from the "stencil:sdkconfig"
 * TuyaConfig path and passing the caller's default through.
 */
package com.tuya.smart.initializer;

import com.tuya.smart.android.network.api.IHomeSdkConfig;
import com.tuya.smart.android.tangram.api.TuyaConfig;

public class HomeSdkConfig implements IHomeSdkConfig {


    private static final String SDK_CONFIG = "stencil:sdkconfig";

    @Override
    public String valueString(String key, String defaultValue) {
        return TuyaConfig.path(SDK_CONFIG).valueString(key, defaultValue);
    }

    @Override
    public boolean valueBoolean(String key, boolean defaultValue) {
        return TuyaConfig.path(SDK_CONFIG).valueBoolean(key, defaultValue);
    }

    @Override
    public int valueInteger(String key, int defaultValue) {
        // Integer lookups go through TuyaConfig's valueInt.
        return TuyaConfig.path(SDK_CONFIG).valueInt(key, defaultValue);
    }
}
