package com.tuya.smart.activator.ui.kit.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;

/**
 * The phone's Bluetooth as pairing needs it.
 */
public final class BluetoothUtils {
    private BluetoothUtils() {
    }

    /** Whether the phone has Bluetooth and it is switched on. */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Whether the phone can talk Bluetooth Low Energy. */
    public static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** Whether this app pairs Bluetooth devices at all (single Bluetooth or Bluetooth mesh). */
    public static boolean isSupportBluetooth() {
        return ActivatorContext.INSTANCE.isSupportBluetooth();
    }
}
