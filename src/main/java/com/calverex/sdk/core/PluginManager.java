package com.calverex.sdk.core;

/**
 * The second version's plugin lookup; it serves from the one com.tuya.sdk.core.PluginManager.
 */
public class PluginManager {

    public static <T> T service(Class<T> pluginInterface) {
        return com.tuya.sdk.core.PluginManager.service(pluginInterface);
    }
}
