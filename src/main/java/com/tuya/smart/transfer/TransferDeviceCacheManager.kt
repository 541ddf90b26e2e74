/*
 * Holds shared transfer state for the whole process: the target area id, the devices to transfer
 * and the bound devices. These are exposed as static methods so Java callers can use them. An area
 * id of -1 means none is set, and onClearCache restores that value and nulls both lists.
 */
package com.tuya.smart.transfer

import com.tuya.smart.sdk.bean.DeviceBean

object TransferDeviceCacheManager {

    private var targetAreaId: Long = -1
    private var targetDevices: List<DeviceBean>? = null
    private var boundDevices: List<DeviceBean>? = null

    @JvmStatic
    fun setTargetAreaId( targetAreaId: Long){
        this.targetAreaId = targetAreaId
    }
    @JvmStatic
    fun getTargetAreaId() = targetAreaId

    @JvmStatic
    fun setTargetDevices(targetDevices: List<DeviceBean>?){
        this.targetDevices = targetDevices
    }
    @JvmStatic
    fun getTargetDevices() = targetDevices

    @JvmStatic
    fun setBoundedDevices( boundedDevs: List<DeviceBean>?){
        this.boundDevices = boundedDevs
    }
    @JvmStatic
    fun getBoundedDevices() = boundDevices

    @JvmStatic
    fun onClearCache(){
        targetAreaId = -1
        boundDevices = null
        targetDevices = null
    }
}
