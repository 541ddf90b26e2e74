/*
 * Callbacks that update the device management screen: a refreshed list, enable states for removal
 * and sorting, and the results of sort saves and removals.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean

interface IDeviceManagementView {

    fun updateData(devices: List<DeviceListWrapperBean>?, tryAgain: Boolean)

    fun setRemoveDevicesEnable(enable: Boolean)

    fun updateSortedDevicesListSuccess()

    fun updateSortedDevicesListFail(errorCode: String?, error: String?)

    /**
     * Gets the remaining devices and the pinned tops as separate lists.
     */
    fun moveToTopUpdate(devices: List<DeviceListWrapperBean>, tops: List<DeviceListWrapperBean>)

    fun setSortDeviceEnable(enable: Boolean)

    fun onCompleteClicked()

    /**
     * Reports the removal outcome only as two counts, succeeded and failed.
     */
    fun removeDevicesResult(success: Int, failed: Int)
}
