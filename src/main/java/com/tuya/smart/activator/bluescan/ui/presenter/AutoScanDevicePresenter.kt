/*
 * Implements the scanning presenter contract for discovered devices; every scan, activate and
 * cancel call returns without doing anything.
 */
package com.tuya.smart.activator.bluescan.ui.presenter

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.bluescan.ui.base.IScanDevicePresneter

class AutoScanDevicePresenter : IScanDevicePresneter {
    override fun startScan() {
    }

    override fun stopScan() {
    }

    override fun startActivate(data: TyDiscoverDeviceData) {
    }

    override fun startAllDeviceActivate() {
    }

    override fun cancelDeviceActivate(data: TyDiscoverDeviceData) {
    }

}
