package com.tuya.smart.activator.bluescan.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.bluescan.ui.activity.BlueScanActivity
import com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanService

/**
 * The Bluetooth scan page (TuyaBlueScanManager): BlueScanActivity with the caller's bundle, which
 * its scan fragment reads as arguments.
 */
class TuyaBlueScanServiceImpl : TuyaBlueScanService() {
    override fun startBlueScanActivity(context: Context, bundle: Bundle?) {
        val intent = Intent(context, BlueScanActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
