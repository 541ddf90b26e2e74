/*
 * Two static checks used before any Bluetooth work: whether LE can be used at all on this phone,
 * and whether the adapter is on right now.
 */
package com.tuya.sdk.blelib.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Whether this phone has Bluetooth LE, and whether Bluetooth is on.
 */
public class BluetoothUtils {

    public static boolean isBleSupported() {
        // Both must hold: an adapter must exist, and the package manager must report the LE
        // feature for the application.
        return BluetoothAdapter.getDefaultAdapter() != null
                && TuyaSdk.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Only STATE_ON counts; the turning-on and turning-off states, like a phone with no
        // adapter, give false.
        return adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON;
    }
}
