/*
 * Deletes one device by id, choosing the removal path from the device bean held in the SDK's data
 * cache. Mesh sub-devices that are not virtual are removed through their mesh instance; Wi-Fi SIG
 * mesh devices are excluded from this path. All other devices go through the plain device
 * instance. When the bean or the needed instance is missing, the callback still reports success.
 */
package com.tuya.smart.lighting.homepage.device.management.manager

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback

class DeviceRemoveManager : IRemoveManager() {

    override fun remove(id: String, callback: IResultCallback) {
        val bean = TuyaHomeSdk.getDataInstance().getDeviceBean(id)
        if (null == bean) {
            callback.onSuccess()
            return
        }

        if (bean.isBleMesh && !bean.isSigMeshWifi) {
            // 蓝牙设备 || sig蓝牙设备（排除wifi sig设备）
            if (bean.isVirtual) {
                // 被动虚拟子设备
                removeDeviceCommon(id, callback)
            } else {
                // The bean's isSigMesh flag chooses between a SIG mesh instance and a classic
                // Bluetooth mesh instance, both looked up by meshId.
                val dev: ITuyaBlueMeshDevice? = if (bean.isSigMesh) {
                    getSigMeshDeviceInstance(bean.meshId)
                } else {
                    getBlueMeshDeviceInstance(bean.meshId)
                }
                if (null == dev) {
                    callback.onSuccess()
                    return
                }
                dev.removeMeshSubDev(bean.devId, callback)
            }

        } else {
            removeDeviceCommon(id, callback)
        }
    }


    //常规设备执行删除
    private fun removeDeviceCommon(id: String, callback: IResultCallback) {
        val dev = getTuyaDevice(id)
        if (null == dev) {
            callback.onSuccess()
            return
        }
        dev.removeDevice(callback)
    }


}
