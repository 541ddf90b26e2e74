/*
 * Callbacks from the quick settings device list, each naming the device by id and its list
 * position.
 */
package com.tuya.smart.lighting.homepage.ui.view

/**
 * 快捷设置内的设备点击和开关状态
 */
interface IDeviceAdapterClickListener {
    fun onItemClickListener(devId : String, position : Int)

    fun onErrorClickListener(devId: String, position : Int)

    fun onSwitchClickListener(devId: String, position: Int)

    fun onItemChooseListener(devId : String, position : Int, choose : Boolean)
}
