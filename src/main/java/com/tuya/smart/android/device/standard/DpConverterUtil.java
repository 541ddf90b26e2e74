/*
 * Deprecated static helpers that fetch a converter from the lighting-device plugin service and
 * hand the code-to-id conversion to it.
 */
package com.tuya.smart.android.device.standard;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaLightingDevicePlugin;

import java.util.Map;

/**
 * @deprecated 对 dp 进行转换
 */
@Deprecated
public class DpConverterUtil {

    public static IDpConverter getDpConverter() {
        ITuyaLightingDevicePlugin plugin = PluginManager.service(ITuyaLightingDevicePlugin.class);
        if (plugin != null) {
            return plugin.getDevConverterManager().getDpConverter();
        }
        // Null when the plugin service is not registered.
        return null;
    }

    public static String convertCodes2IdsByPid(String productId, Map<String, Object> codes) {
        try {
            IDpConverter converter = getDpConverter();
            if (converter != null) {
                return converter.convertCodes2IdsByPid(productId, codes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string is returned both when there is no converter and when the conversion
        // throws any exception.
        return "";
    }
}
