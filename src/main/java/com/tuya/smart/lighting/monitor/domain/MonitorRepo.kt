/*
 * Fetches per-category device counts for a project by handing the call straight to the lighting
 * SDK's device manager, whose results and failures reach the given callback.
 */
package com.tuya.smart.lighting.monitor.domain

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor

class MonitorRepo {

    fun getMonitorInfo(projectId: Long, callback: ITuyaResultCallback<DeviceCountMonitor>) {
        TuyaLightingKitSDK.getInstance().deviceManager.getDeviceCategoryInfo(projectId, callback)
    }
}
