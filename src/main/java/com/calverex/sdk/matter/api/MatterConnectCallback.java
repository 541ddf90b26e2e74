package com.calverex.sdk.matter.api;

import android.bluetooth.BluetoothGatt;

/**
 * Ends a BLE connect to a device waiting to be commissioned: resumed with the GATT once it is
 * ready, or cancelled.
 */
public interface MatterConnectCallback {
    void resume(BluetoothGatt gatt);

    void invokeOnCancellation(BluetoothGatt gatt);
}
