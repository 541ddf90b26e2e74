/*
 * Row callbacks for a connected device, each receiving the device bean and its list position.
 */
package com.tuya.smart.transfer.lighting

interface IConnectedDeviceClickListener {
    fun onItemClickListener(devBean: ConnectedDevicesBean, position: Int, isChoose: Boolean)
    fun onSwitchClickListener(devBean: ConnectedDevicesBean, position: Int)
    fun onItemNameChangeListener(devBean: ConnectedDevicesBean, position: Int)
}
