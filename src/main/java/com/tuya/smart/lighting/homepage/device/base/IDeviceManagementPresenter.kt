/*
 * Presenter side of device management: loading the list, checking items for removal, moving
 * devices to the top and finishing a sort.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean

interface IDeviceManagementPresenter {
    fun requestListData()

    fun addCheckedItem(item: DeviceListWrapperBean)

    fun removeDevices()

    fun onLongPressedMove(devId: String?)

    /**
     * Unlike the other methods, this one returns a Boolean to its caller.
     */
    fun onItemClicked(clickedItem: DeviceListWrapperBean): Boolean

    fun onCompleteClicked(deviceList: List<DeviceListWrapperBean>?)

    fun move2Top(itemEntities: List<DeviceListWrapperBean>?)
}
