package com.tuyasmart.stencil.app;

import com.tuya.smart.tuyapackconfig.PackConfig;

/**
 * Whether this build is the UI SDK edition of the app (pack config "is_app_ui_sdk", off unless set).
 */
public class AppUiSdkConfig {

    public static boolean isAppUiSdk() {
        return PackConfig.getBoolean("is_app_ui_sdk", false);
    }
}
