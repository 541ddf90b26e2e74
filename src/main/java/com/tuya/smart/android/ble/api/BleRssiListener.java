package com.tuya.smart.android.ble.api;

/**
 * Answer of a signal strength read of a Bluetooth device.
 */
public interface BleRssiListener {
    void onResult(boolean isSuccess, int rssi);
}
