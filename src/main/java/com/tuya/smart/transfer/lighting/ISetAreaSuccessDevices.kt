/*
 * Three callbacks; LoadingTimeoutTask calls stopLoading when its timer fires.
 */
package com.tuya.smart.transfer.lighting

interface ISetAreaSuccessDevices {
    fun successDevice(devId: List<String>, areaName: String?)
    fun onEmptyClick()
    fun stopLoading()
}
