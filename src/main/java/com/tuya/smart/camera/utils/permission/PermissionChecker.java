package com.tuya.smart.camera.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.utils.ToastUtil;

/**
 * The camera screens' permission checks: whether the app holds a permission, and asking for one
 * that it lacks (with a tip of what it is for).
 */
public class PermissionChecker {

    /**
     * True when the app holds the permission; else the screen asks the user for it (the answer
     * comes to its onRequestPermissionsResult with requestCode) and the tip is shown.
     */
    public static boolean requestPermission(Context context, String permission, int requestCode, int tipResId) {
        if (granted(context, permission)) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        ToastUtil.shortToast(context, tipResId);
        return false;
    }

    public static boolean hasRecordPermission() {
        return granted(AppUtils.getContext(), Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasStoragePermission() {
        return granted(AppUtils.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
