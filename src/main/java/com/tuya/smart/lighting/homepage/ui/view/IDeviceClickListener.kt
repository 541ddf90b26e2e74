/*
 * Callbacks from the lighting device list that pass the whole DeviceRespBean and its position; the
 * switch callback also carries an isOpen flag.
 */
package com.tuya.smart.lighting.homepage.ui.view

import com.tuya.smart.interior.device.bean.DeviceRespBean

/**
 * 灯设备列表点击和开关
 */
interface IDeviceClickListener {

    fun onItemClickListener(device: DeviceRespBean, position: Int)

    fun onDeviceSwitchClick(device: DeviceRespBean, isOpen: Boolean, position : Int)

    fun onNotConfiguredClick(device: DeviceRespBean, position: Int)
}
