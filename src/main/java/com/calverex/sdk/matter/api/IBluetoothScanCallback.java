package com.calverex.sdk.matter.api;

import android.bluetooth.BluetoothDevice;

/**
 * Hears a BLE scan for a device waiting to be commissioned.
 */
public interface IBluetoothScanCallback {
    void onScanSuccess(BluetoothDevice device);

    void onScanFailed(int errorCode);

    void onTimeout();
}
