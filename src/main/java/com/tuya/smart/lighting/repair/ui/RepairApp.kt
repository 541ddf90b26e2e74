/*
 * Opens repair screens for module route targets, taking the project id and, where needed, the
 * device id from the bundle.
 */
package com.tuya.smart.lighting.repair.ui

import android.content.Context
import android.os.Bundle
import com.tuya.smart.api.module.ModuleApp
import com.tuya.smart.lighting.repair.ui.activity.DeviceConfigInfoActivity
import com.tuya.smart.lighting.repair.ui.activity.FaultReportActivity
import com.tuya.smart.lighting.repair.ui.activity.RepairListActivity

class RepairApp : ModuleApp() {

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        // A missing bundle or key gives 0, and 0 is treated as no project, so no screen opens.
        val projectId = bundle?.getLong(ARG_PROJECT_ID) ?: 0L
        if (projectId == 0L) {
            return
        }
        // Any target not listed below falls through with no action.
        when (target) {
            ACTIVITY_DEVICES_CONFIG_INFO -> {
                val deviceId = bundle?.getString(REPAIR_DEVICE_ID).orEmpty()
                // A null, empty or whitespace-only device id stops the route before the config
                // screen starts.
                if (deviceId.isBlank()) {
                    return
                }
                DeviceConfigInfoActivity.startActivity(context, projectId, deviceId)
            }
            ACTIVITY_REPAIR -> {
                RepairListActivity.startActivity(context, projectId)
            }
            ACTIVITY_FAULT_REPORT -> {
                val deviceId = bundle?.getString(REPAIR_DEVICE_ID).orEmpty()
                // Same device id check as the config info route, applied before the fault report
                // screen.
                if (deviceId.isBlank()) {
                    return
                }
                FaultReportActivity.startActivity(context, projectId, deviceId)
            }
        }
    }
}
