package com.calverex.sdk.matter.discover;

import com.calverex.smart.android.base.ThingSmartSdk;

/**
 * Posted five seconds after a 62 or 133 failure; it counts the attempt and then reconnects with
 * the same device and callback.
 */
public class BluetoothHelper$GattCallbackWrapper$RetryConnectRunnable implements Runnable {
    public final BluetoothHelper$GattCallbackWrapper wrapper;
    public BluetoothHelper$GattCallbackWrapper$RetryConnectRunnable(BluetoothHelper$GattCallbackWrapper wrapper){
        this.wrapper = wrapper;
    }
    @Override
    public void run() {
        wrapper.bluetoothHelper.retryCount++;
        // Goes through connect again, so the Bluetooth and permission checks are repeated.
        wrapper.bluetoothHelper.connect(ThingSmartSdk.getApplication(), wrapper.device, wrapper.connectCallback);
    }
}
