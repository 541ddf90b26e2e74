/*
 * Reports whether the phone's Bluetooth adapter is switched on, caching the default adapter in a
 * static field the first time it is fetched.
 */
package com.tuya.smart.panel.newota.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {

    /**
     * Stays null on hardware without Bluetooth, so each call retries getDefaultAdapter.
     */
    private static BluetoothAdapter mBluetoothClassicAdapter;

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getBluetoothClassicAdapter();
        // With no adapter, state stays 0, which is not STATE_ON, so the result is false.
        int state = 0; //default turn off.
        if (adapter != null) {
            state = adapter.getState();
        }
        return state == BluetoothAdapter.STATE_ON;
    }

    public static BluetoothAdapter getBluetoothClassicAdapter() {
        if (null == mBluetoothClassicAdapter) {
            mBluetoothClassicAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothClassicAdapter;
    }

}
