package com.tuya.smart.login_finger_login_api.plugin;

/**
 * Told whether the user turned fingerprint login on or off in a finger dialog.
 */
public interface OnChangeListener {

    void onChange(boolean open);
}
