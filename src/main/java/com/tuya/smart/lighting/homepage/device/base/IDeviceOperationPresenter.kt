/*
 * Per-device operations: retrying an errored item, loading type choices, removing one device, and
 * assigning devices to an existing area.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean

interface IDeviceOperationPresenter {

    fun onErrorClickListener(devId: String, position: Int)

    fun getTypeChooseData()

    fun removeDevice(item: DeviceListWrapperBean)

    fun saveAreaExist(areaId: Long, areaName: String, devIds: List<String>)
}
