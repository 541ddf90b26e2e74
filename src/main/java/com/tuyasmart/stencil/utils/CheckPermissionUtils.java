package com.tuyasmart.stencil.utils;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The permission checks of the scan module, with the per-activity calls that the app layer uses.
 */
public class CheckPermissionUtils extends com.tuya.smart.scan.utils.CheckPermissionUtils {

    private final Activity mActivity;

    public CheckPermissionUtils(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public boolean hasPermission(String permission) {
        return checkSinglePermission(permission, mActivity);
    }

    /**
     * True when the permission is granted; otherwise asks for it (the answer comes to the
     * activity's onRequestPermissionsResult under requestCode) and returns false.
     */
    public boolean checkSinglePermission(String permission, int requestCode) {
        if (hasPermission(permission)) {
            return true;
        }
        ActivityCompat.requestPermissions(mActivity, new String[]{permission}, requestCode);
        return false;
    }
}
