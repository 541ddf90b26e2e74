package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.extension.ExtensionFunctionKt;

/**
 * Wi-Fi names in pairing: a device's own hotspot is named by one of the app's AP name patterns
 * ("SmartLife-XXXX": the prefix, a dash, then the device's own part).
 */
public final class BindDeviceUtils {

    private BindDeviceUtils() {
    }

    /** Whether the network is a device hotspot that this app pairs in AP mode. */
    public static boolean isSuitableAP(Context context, String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        for (String pattern : ExtensionFunctionKt.getSuitableAPList(context)) {
            String prefix = pattern.endsWith("XXXX") ? pattern.substring(0, pattern.length() - 4) : pattern;
            if (ssid.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
