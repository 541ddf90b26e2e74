/*
 * Callback that receives an integer progress value from BLE notify work.
 */
package com.tuya.sdk.ble.service.api;

public interface BleNotifyCallback {
    void onBleNotifyCallback(int progress);
}
