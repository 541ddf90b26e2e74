/*
 * Opens a device vendor's own background or auto-start settings screen for the current app,
 * choosing the target from SystemUtils vendor checks. onBackgroundClick is the only public entry
 * point and hands off to one private helper. That helper starts an explicit component through
 * gotoSetting, the launch activity of a vendor package, or the standard app details page. Helpers
 * with several candidates try them in a fixed order, logging each failure through L. The Boolean
 * result reports whether an activity was started; false means no branch matched or every candidate
 * threw.
 */
package com.tuya.smart.push.keeplive.utilities

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.SystemUtils

object BackgroundRunningSwitchToggleHelper {

    private val TAG = BackgroundRunningSwitchToggleHelper::class.java.simpleName
    /**
     * Request code sent with the app details intent, which the calling activity sees in
     * onActivityResult; only defaultDetailsSetting uses it.
     */
    private const val REQ_CODE_SELF_STARTING = 1003

    /**
     * 厂商背景运行跳转，位于app界面-click item
     */
    fun onBackgroundClick(activity: Activity): Boolean {
        // Branches are tested top to bottom and the first matching vendor wins, so a device
        // matched by two checks takes the earlier one; two of the branches share the generic app
        // details screen.
        return when {
            SystemUtils.isHuawei() -> {
                huaweiBackgroundSetting(activity)
            }
            SystemUtils.isMi() -> {
                miBackgroundSetting(activity)
            }
            SystemUtils.isOppo() -> {
                oppoBackgroundSetting(activity)
            }
            SystemUtils.isVivo() -> {
                vivoBackgroundSetting(activity)
            }
            SystemUtils.isMeizu() -> {
                meizuBackgroundSetting(activity)
            }
            SystemUtils.isOnePlus() -> {
                defaultDetailsSetting(activity)
            }
            SystemUtils.isSamsung() -> {
                samsungBackgroundSetting(activity)
            }
            SystemUtils.isLetv() -> {
                letvBackgroundSetting(activity)
            }
            SystemUtils.isGoogle() -> {
                defaultDetailsSetting(activity)
            }
            SystemUtils.isSmartisan() -> {
                smartisanBackgroundSetting(activity)
            }
            else -> false
        }
    }

    /**
     * Opens the system app details page for this package through a package URI; nothing is caught
     * here, so a start failure propagates to the caller instead of returning false.
     */
    private fun defaultDetailsSetting(activity: Activity): Boolean {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivityForResult(intent, REQ_CODE_SELF_STARTING)
        return true
    }

    /**
     * A single explicit component; any exception from gotoSetting is logged and reported as false.
     */
    private fun miBackgroundSetting(activity: Activity): Boolean {
        try {
            gotoSetting(
                activity,
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
            )
        } catch (e: Exception) {
            L.e(TAG, e.message)
            return false
        }
        return true
    }

    /**
     * Tries four vendor packages in order through nested catches. getLaunchIntentForPackage yields
     * null for a package without a launch activity, and startActivity then throws, which moves
     * control to the next candidate; only failure of the last one returns false.
     */
    private fun oppoBackgroundSetting(activity: Activity): Boolean {
        try {
            val intent = activity.packageManager.getLaunchIntentForPackage("com.coloros.phonemanager")
            activity.startActivity(intent)
        } catch (e1: Exception) {
            L.e(TAG, e1.message)
            try {
                val intent = activity.packageManager.getLaunchIntentForPackage("com.oppo.safe")
                activity.startActivity(intent)
            } catch (e2: Exception) {
                L.e(TAG, e2.message)
                try {
                    val intent = activity.packageManager.getLaunchIntentForPackage("com.coloros.oppoguardelf")
                    activity.startActivity(intent)
                } catch (e3: Exception) {
                    L.e(TAG, e3.message)
                    try {
                        val intent = activity.packageManager.getLaunchIntentForPackage("com.coloros.safecenter")
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        L.e(TAG, e.message)
                        return false
                    }

                }

            }

        }
        return true
    }


    /**
     * Two explicit components of the same package are tried in turn; the second runs only if
     * starting the first threw, for example because that activity is absent on this build.
     */
    private fun huaweiBackgroundSetting(activity: Activity): Boolean {
        try {
            gotoSetting(
                activity,
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            )
        } catch (e: Exception) {
            L.e(TAG, e.message)
            try {
                gotoSetting(
                    activity,
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
                )
            } catch (e: Exception) {
                L.e(TAG, e.message)
                return false
            }

        }
        return true
    }

    /**
     * Builds an explicit intent for pkg and cls and starts it with FLAG_ACTIVITY_NEW_TASK. It
     * catches nothing; a missing or unexported component throws to the caller, which is how the
     * helpers detect failure.
     */
    private fun gotoSetting(activity: Activity, pkg: String, cls: String) {
        val intent = Intent()
        intent.component = ComponentName(pkg, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * Single-candidate launch-intent variant: one package, with any failure logged and returned as
     * false.
     */
    private fun vivoBackgroundSetting(activity: Activity): Boolean {
        try {
            val intent = activity.packageManager.getLaunchIntentForPackage("com.iqoo.secure")
            activity.startActivity(intent)
        } catch (e: Exception) {
            L.e(TAG, e.message)
            return false
        }

        return true
    }

    private fun meizuBackgroundSetting(activity: Activity): Boolean {
        try {
            val intent = activity.packageManager.getLaunchIntentForPackage("com.meizu.safe")
            activity.startActivity(intent)
        } catch (e: Exception) {
            L.e(TAG, e.message)
            return false
        }

        return true
    }

    private fun smartisanBackgroundSetting(activity: Activity): Boolean {
        try {
            val intent = activity.packageManager.getLaunchIntentForPackage("com.smartisanos.security")
            activity.startActivity(intent)
        } catch (e: Exception) {
            L.e(TAG, e.message)
            return false
        }

        return true
    }

    /**
     * 选择-乐视
     *
     */
    private fun letvBackgroundSetting(activity: Activity): Boolean {
        try {
            gotoSetting(activity, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
        } catch (e: Exception) {
            L.e(TAG, e.message)
            return false
        }

        return true
    }

    /**
     * Same fallback pattern with two packages: the second is tried only if starting the first
     * threw.
     */
    private fun samsungBackgroundSetting(activity: Activity): Boolean {
        try {
            val intent = activity.packageManager.getLaunchIntentForPackage("com.samsung.android.sm_cn")
            activity.startActivity(intent)
        } catch (e1: Exception) {
            L.e(TAG, e1.message)
            try {
                val intent = activity.packageManager.getLaunchIntentForPackage("com.samsung.android.sm")
                activity.startActivity(intent)
            } catch (e2: Exception) {
                L.e(TAG, e2.message)
                return false
            }

        }
        return true
    }

}
