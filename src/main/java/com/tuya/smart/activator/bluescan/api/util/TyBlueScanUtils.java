/*
 * Caches the device's default Bluetooth adapter and reports whether Bluetooth is switched on.
 */
package com.tuya.smart.activator.bluescan.api.util;

import android.bluetooth.BluetoothAdapter;

public class TyBlueScanUtils {
    private static final String TAG = "TyBlueScanUtils";

    private static volatile BluetoothAdapter mBluetoothDefaultAdapter;

    public static BluetoothAdapter getBluetoothDefaultAdapter() {
        if (mBluetoothDefaultAdapter == null) {
            // A lazy cache using double-checked locking on the BluetoothAdapter class object.
            synchronized (BluetoothAdapter.class) {
                if (mBluetoothDefaultAdapter == null) {
                    mBluetoothDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
                }
            }
        }
        return mBluetoothDefaultAdapter;
    }

    public static boolean isBlueToothEnabled() {

        // With no adapter, the state falls back to 0. That is not STATE_ON, so the method returns
        // false.
        int state = getBluetoothDefaultAdapter() != null ? getBluetoothDefaultAdapter().getState() : 0;
        return state == BluetoothAdapter.STATE_ON;
    }



}
