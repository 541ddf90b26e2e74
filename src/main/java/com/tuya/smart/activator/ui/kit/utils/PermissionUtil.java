package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The permissions and settings that pairing checks before it scans.
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean checkSinglePermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the phone's location service (needed to scan Wi-Fi and Bluetooth) is on. */
    public static boolean checkSystemGPSLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isBleSupported(Context context) {
        return BluetoothUtils.isBleSupported(context);
    }
}
