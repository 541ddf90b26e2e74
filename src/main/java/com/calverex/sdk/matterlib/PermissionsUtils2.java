/*
 * Checks runtime permissions through ContextCompat, with constants for the Android 12 Bluetooth
 * permissions. shouldRequestPermissions asks for a request only on API 31 and above, and only when
 * at least one given permission is missing.
 */
package com.calverex.sdk.matterlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.utils.L;

public class PermissionsUtils2 {

    private static final String TAG = "PermissionsUtils";

    public static final String BLUETOOTH_CONNECT_PERMISSION = "android.permission.BLUETOOTH_CONNECT";

    public static final String BLUETOOTH_SCAN_PERMISSION = "android.permission.BLUETOOTH_SCAN";
    public static final String BLUETOOTH_ADVERTISE_PERMISSION = "android.permission.BLUETOOTH_ADVERTISE";


    /**
     * A null or empty array returns true. Otherwise the check stops at the first permission not
     * granted, logs it and returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    L.i(TAG, "no Permission :" + permission);
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean shouldRequestPermissions(Context context, String... permissions) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The Bluetooth scan, connect and advertise runtime permissions exist from API 31 (S).
        // Below that, no request is needed, so this returns false without checking.
        if (sdkInt < Build.VERSION_CODES.S) {
            L.i(TAG, "SDK_INT is " + sdkInt + ",needn't intercept");
            return false;
        }
        return !hasPermissions(context, permissions);
    }

}
