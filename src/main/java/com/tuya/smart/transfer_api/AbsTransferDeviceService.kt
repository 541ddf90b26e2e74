/*
 * Declares a MicroService contract that accepts an area id and a device list for transfer.
 */
package com.tuya.smart.transfer_api

import com.tuya.smart.api.service.MicroService
import com.tuya.smart.sdk.bean.DeviceBean

abstract class AbsTransferDeviceService : MicroService() {
    abstract fun setCurrentAreaId(areaId: Long)
    abstract fun setTransferDevices(devices: ArrayList<DeviceBean>)
}
