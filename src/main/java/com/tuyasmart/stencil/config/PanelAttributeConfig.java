package com.tuyasmart.stencil.config;

import android.content.Context;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * What a device's settings page offers beside the device's own functions, from the app's shipped
 * configuration.
 */
public final class PanelAttributeConfig {

    private PanelAttributeConfig() {
    }

    /** Whether the page links the device to Amazon Echo: a device that the app knows, when the app enables it. */
    public static boolean isSupportEcho(Context context, DeviceBean deviceBean) {
        return deviceBean != null && ShippedConfig.bool(context, "is_echo_support", false);
    }
}
