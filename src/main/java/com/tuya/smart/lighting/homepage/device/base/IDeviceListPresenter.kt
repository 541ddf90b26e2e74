/*
 * Actions the device list screen hands to its presenter: loading a page or more, clicks, renaming
 * and removal prompts.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean

interface IDeviceListPresenter {
    /**
     * devId is nullable here but non-null in loadMore.
     */
    fun getDeviceList(devId: String?, displayType: String?, isShowLoading: Boolean)

    fun loadMore(devId: String, displayType: String?)

    fun onItemClickListener(devId: String, position: Int)

    fun onSwitchClickListener(devId: String, position: Int)

    fun onRenameDevice(devId: String, position: Int, rename: String?)

    fun onRemoveDevicesAlert(item: DeviceListWrapperBean?)
}
