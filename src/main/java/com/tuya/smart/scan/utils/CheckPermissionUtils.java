/*
 * Checks and requests Android runtime permissions for single permission strings.
 * checkSinglePermission and the private selfPermissionGranted both read the app's targetSdkVersion
 * from PackageManager. They then use ContextCompat/Context checkSelfPermission when the target is
 * M or higher, and PermissionChecker otherwise. On devices below M both report granted.
 * requestPermission asks selfPermissionGranted first; if the permission is missing it either shows
 * the tip as a toast or starts the system request. The request's outcome goes to the activity's
 * onRequestPermissionsResult with the given requestCode.
 */
package com.tuya.smart.scan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.utils.ToastUtil;

/**
 * 监测权限
 */
public class CheckPermissionUtils {
    private static final String TAG = "CheckPermissionUtils";

    /**
     * The activity argument is ignored and nothing is stored; every method is static.
     */
    public CheckPermissionUtils(Activity activity) {
    }

    /**
     * 根据应用的targetSdkVersion判断权限：targetSdkVersion大于等于23时使用ContextCompat.checkSelfPermission，
     * 否则使用PermissionChecker.checkSelfPermission。系统低于Android M时直接返回true。
     *
     * @param permission
     * @param context
     * @return
     */
    public static boolean checkSinglePermission(String permission, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // Stays 0 if the package lookup fails, which sends the check down the
            // PermissionChecker branch.
            int targetSdkVersion = 0;
            boolean checkResult = false;
            try {
                final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                targetSdkVersion = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Example: targetSdkVersion 22 on an Android 10 device uses PermissionChecker, which
            // also reflects app-op state for legacy-target apps.
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= 6.0, using ContextCompat#checkSelfPermission
                checkResult = ContextCompat.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < 6.0, using PermissionChecker#checkSelfPermission
                checkResult = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
            }

            // True only when the chosen checker reports PERMISSION_GRANTED.
            return checkResult;

        }
    }

    /**
     * 判断权限标准是如果targetSdkVersion >= Build.VERSION_CODES.M使用Context.checkSelfPermission()和ContextCompat.checkSelfPermission()
     * 反之则使用PermissionChecker.checkSelfPermission()。
     *
     * @param context Activity or Context
     * @param permission 申请某个权限
     * @return true if already granted, false if not granted.
     */
    private static boolean selfPermissionGranted(Context context, String permission) {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        L.d(TAG, "selfPermissionGranted targetSdkVersion " + targetSdkVersion);

        // The default true is what a pre-M device returns, because both branches below need
        // SDK_INT >= M.
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // Both the Context check and the ContextCompat check must report granted for a
                // true result.
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                L.d(TAG, "targetSdkVersion >= Android M, we can Context#checkSelfPermission " + result);
            } else {
                result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
                L.d(TAG, "targetSdkVersion < Android M, we have to use PermissionChecker " + result);
            }
        }

        // For Android < Android M, self permissions are always true.
        return result;
    }

    /**
     * 申请权限
     *
     * @param activity
     * @param permission
     * @param requestCode
     * @param tips
     * @return
     */
    public static boolean requestPermission(final Activity activity, final String permission, int
            requestCode, String tips) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;

        // Below M nothing is requested and true is returned at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!selfPermissionGranted(activity, permission)) {
                result = false;
                // shouldShowRequestPermissionRationale 在被拒绝过不弹框的返回false
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    //提示用户手动打开权限
                    if(!TextUtils.isEmpty(tips)) {
                        // In the rationale branch no system dialog is shown, so the caller gets
                        // false with only this optional toast.
                        ToastUtil.showToast(activity, tips);
                    }
                } else {
                    // The request is asynchronous; the result arrives later in the activity
                    // callback keyed by requestCode.
                    ActivityCompat.requestPermissions(activity, new String[]{permission},
                            requestCode);
                }

            }
        }

        // False means "not granted when called", even when a request dialog has just been started.
        return result;
    }

    public static boolean requestPermission(final Activity activity, final String permission, int requestCode) {
        // An empty tip means the rationale branch shows nothing at all.
        return requestPermission(activity, permission, requestCode, "");
    }

}
