/*
 * Base for removal strategies. It wraps SDK factory calls for device, mesh, SIG mesh bean and
 * group lookups, and leaves remove abstract so each subclass picks its own path.
 */
package com.tuya.smart.lighting.homepage.device.management.manager

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.sdk.bean.SigMeshBean

abstract class IRemoveManager {

    fun getTuyaDevice(id:String): ITuyaDevice? = TuyaHomeSdk.newDeviceInstance(id)

    fun getSigMeshDeviceInstance(meshId:String): ITuyaBlueMeshDevice? = TuyaHomeSdk.newSigMeshDeviceInstance(meshId)

    fun getBlueMeshDeviceInstance(meshId:String): ITuyaBlueMeshDevice? = TuyaHomeSdk.newBlueMeshDeviceInstance(meshId)

    fun getSigMeshBean(meshId:String): SigMeshBean? = TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(meshId)

    fun getTuyaGroupInstance(groupId:Long): ITuyaGroup? = TuyaHomeSdk.newGroupInstance(groupId)


    /**
     * Implementations report the outcome through callback. DeviceRemoveManager also calls
     * onSuccess when there is nothing to remove.
     */
    abstract fun remove(id:String,callback:IResultCallback)

}
