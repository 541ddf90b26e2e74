/*
 * Callbacks through which a presenter pushes device list results back to its screen: pages of
 * devices, additions, removals, renames, switch changes and per-item updates.
 */
package com.tuya.smart.lighting.homepage.device.base

import com.tuya.smart.lighting.bean.DeviceListWrapperBean

/**
 * Only onDevicesDataSuccess carries a total count. onDevicesLoadMore passes just the extra items,
 * and both accept a null list.
 */
interface IDeviceListView {
    /**
     * 设备列表查询成功
     */
    fun onDevicesDataSuccess(result: List<DeviceListWrapperBean>?, total: Int)

    /**
     * 设备列表查询失败
     */
    fun onDevicesDataError(errorMsg: String)

    /**
     * 添加设备刷新设备列表
     */
    fun onDevicesAddFresh()

    /**
     * 设备列表更多数据加载成功
     */
    fun onDevicesLoadMore(result: List<DeviceListWrapperBean>?)

    /**
     * 设备列表移除设备
     */
    fun onDevicesRemove(devId: String)

    /**
     * 设备更新
     */
    fun onDevicesDataChange(current: DeviceListWrapperBean, tag: String)

    /**
     * 重命名成功回调
     */
    fun renameDeviceSuccess(devId: String, position: Int, newName: String)

    /**
     * 开关状态发生变化
     */
    fun onSwitchChangeListener(current: DeviceListWrapperBean, position: Int)

    /**
     * 设备移除确认
     */
    fun onDeviceRemoveConfirm(item: DeviceListWrapperBean?)
}
