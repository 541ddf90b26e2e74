package com.calverex.sdk.matter.discover;

import android.bluetooth.BluetoothGatt;
import android.os.Build;

import com.calverex.smart.android.common.utils.L;

/**
 * Runs on the main thread one second after the MTU change, which gives the characteristic read
 * issued in onMtuChanged time to start first.
 */
public class BluetoothHelper$GattCallbackWrapper$MtuChangedRunnable implements  Runnable {
    public final BluetoothHelper$GattCallbackWrapper wrapper;
    public final int mtu;
    public final int status;
    public final BluetoothGatt gatt;

    public BluetoothHelper$GattCallbackWrapper$MtuChangedRunnable(BluetoothHelper$GattCallbackWrapper wrapper, BluetoothGatt gatt, int mtu, int status) {
        this.wrapper = wrapper;
        this.gatt = gatt;
        this.mtu = mtu;
        this.status = status;
    }

    @Override
    public void run() {
        L.i("$TAG|onConnectionStateChange", "DionMtuChanged..");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wrapper.delegate.onMtuChanged(gatt, mtu, status);
        }
        // Success is reported once the MTU change has been handled, whatever size was
        // negotiated.
        if (wrapper.connectCallback != null) {
            wrapper.connectCallback.resume(gatt);
        }
    }
}
