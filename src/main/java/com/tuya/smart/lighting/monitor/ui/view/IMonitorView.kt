/*
 * Declares a monitor view: nullable device count data, a request call, and tab enter and leave
 * hooks.
 */
package com.tuya.smart.lighting.monitor.ui.view

import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor

interface IMonitorView {
    fun getDeviceMonitorInfo(): DeviceCountMonitor?

    fun requestMonitorInfo()

    fun onTabEnter()
    fun onTabLeave()
}
