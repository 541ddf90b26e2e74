/*
 * Declares what a device list screen is told: chosen device types, devices added, changed, cleared
 * or removed, and switch or error changes at a list position. It also keeps older partition and
 * paging callbacks, and the interface is marked deprecated.
 */
package com.tuya.smart.lighting.view

import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary

@Deprecated("replace by IDeviceListView and IDeviceOperationView")
interface IDeviceListView {

    fun onDevicesTypeChoose(result: List<AreaDeviceSummary>)

    fun onDevicesAddFresh()

    fun onDevicesDataChange(current: DeviceListWrapperBean)

    fun onDevicesClear()

    fun onDevicesRemove(devId: String)

    fun onSwitchChangeListener(current: DeviceListWrapperBean, position: Int)

    fun onErrorChangeListener(current: DeviceListWrapperBean, position: Int)

    //=====================LEGACY START=====================//
    fun onPartitionSuccess()

    fun onPartitionFailure()
    // 以上是网络相关
    // 下面是UI相关
    fun onDevicesLoadMore(result: List<DeviceListWrapperBean>)

    fun onDevicesDataError()

    /**
     * Delivers a loaded page of wrapped devices together with a total count.
     */
    fun onDevicesDataSuccess(result: List<DeviceListWrapperBean>, total: Int)
    //=====================LEGACY END=======================//

}
