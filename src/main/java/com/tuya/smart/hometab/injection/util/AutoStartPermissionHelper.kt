package com.tuya.smart.hometab.injection.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system page where the user lets the app start on its own: the app's details page,
 * which every phone has.
 */
object AutoStartPermissionHelper {

    @JvmStatic
    fun startToAutoStartSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
