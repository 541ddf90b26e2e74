/*
 * Shows a prompt asking the user to open storage access, over the React context's current
 * activity. A click on the dialog is recorded with the tracker, then its button index goes to
 * openAppSetting, which opens this app's system details page only for index 1.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.api.MicroContext
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.R
import com.tuya.smart.utils.CommonUtil
import com.tuya.smart.utils.DialogUtil

class DialogHelper(private val reactContext: ReactApplicationContext) {

    fun showPermissionDialog(){
        // The pps_open_storage string is formatted with the launcher app name as its argument.
        val tip = CommonUtil.formatString(MicroContext.getApplication().resources.getString(R.string.pps_open_storage), MicroContext.getLauncherApplicationAgent().appName)
        // If no activity is current, no dialog is shown.
        reactContext.currentActivity?.let {
            DialogUtil.simpleSmartDialog(it, tip,
                    DialogInterface.OnClickListener { dialog, which ->
                        ViewTrackerAgent.onClick(dialog, which)
                        openAppSetting(which)
                    })
        }
    }

    private fun openAppSetting(which: Int) {
        // Any other button index does nothing here.
        if (which == 1) {
            reactContext.currentActivity?.let {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package URI makes the settings screen open this app's own details page.
                intent.data = Uri.fromParts("package", it.packageName, null)
                it.startActivity(intent)
            }
        }
    }

}
