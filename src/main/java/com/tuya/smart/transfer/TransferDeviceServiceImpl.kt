/*
 * Stores the area id and transfer devices given to the service in TransferDeviceCacheManager, and
 * clears that cache after the base class teardown in onDestroy.
 */
package com.tuya.smart.transfer

import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.transfer_api.AbsTransferDeviceService

class TransferDeviceServiceImpl : AbsTransferDeviceService() {
    override fun setCurrentAreaId(areaId: Long) {
        TransferDeviceCacheManager.setTargetAreaId(areaId)
    }

    override fun setTransferDevices( devices: ArrayList<DeviceBean>) {
        TransferDeviceCacheManager.setTargetDevices(devices)
    }

    override fun onDestroy() {
        super.onDestroy()
        TransferDeviceCacheManager.onClearCache()
    }
}
