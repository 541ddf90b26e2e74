package com.tuya.smart.panel.base.bean;

/**
 * Launch options of a device panel; adds the per-device universal-panel flag.
 */
public class DeviceLaunchOption extends BaseLaunchOption {

    public void isUniversalPanel(boolean isUniversalPanel) {
        devInfo.putBoolean("isUniversalPanel", isUniversalPanel);
    }
}
