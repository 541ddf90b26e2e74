package com.tuya.smart.activator.bluescan.ui.base

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData

/**
 * A scan page's presenter: scanning, and pairing one found device or all of them.
 */
interface IScanDevicePresneter {
    fun startScan()

    fun stopScan()

    fun startActivate(data: TyDiscoverDeviceData)

    fun startAllDeviceActivate()

    fun cancelDeviceActivate(data: TyDiscoverDeviceData)
}
