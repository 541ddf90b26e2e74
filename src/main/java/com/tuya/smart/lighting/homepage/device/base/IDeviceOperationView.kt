/*
 * Screen callbacks for per-device operations: an item's error status, device type summaries,
 * partition success or failure, and a removed device.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary

interface IDeviceOperationView {
    /**
     * 设备状态查询成功
     */
    fun onErrorChangeListener(current: DeviceListWrapperBean, position: Int)

    fun onDevicesTypeChoose(result: List<AreaDeviceSummary>)

    fun onPartitionSuccess()

    fun onPartitionFailure()

    fun onDeviceRemovedSuccess(item: DeviceListWrapperBean)
}
