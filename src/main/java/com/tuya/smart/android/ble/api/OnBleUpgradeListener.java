package com.tuya.smart.android.ble.api;

/**
 * Progress of a Bluetooth device's firmware upgrade.
 */
public interface OnBleUpgradeListener {
    void onUpgrade(int percent);

    void onSuccess();

    void onFail(String code, String error);
}
