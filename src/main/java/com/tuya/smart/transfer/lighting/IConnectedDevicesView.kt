/*
 * Results the presenter sends the screen: areas, moved ids with area name, move failure, rename.
 */
package com.tuya.smart.transfer.lighting

import com.tuya.smart.home.sdk.bean.SimpleAreaBean

interface IConnectedDevicesView {
    fun onDialogDataSuccess(result: List<SimpleAreaBean>)
    fun onDeviceAreaSuccess(result: List<String>, areaName: String)
    fun onDeviceAreaError()
    fun onRenameSuccess(newName: String, devId: String)
}
