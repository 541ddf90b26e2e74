/*
 * Reports whether a permission is granted, using the given context's package manager but checking
 * the package of the SDK's application.
 */
package com.tuya.smart.bluemesh.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tuya.smart.sdk.TuyaSdk;

public class PermissionUtil {

    public static boolean checkIsRegistPer(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        return (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permission, TuyaSdk.getApplication().getPackageName()));
    }


}
