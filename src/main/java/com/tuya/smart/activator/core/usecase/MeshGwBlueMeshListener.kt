/*
 * Collects the per-device results of a mesh gateway activation. Each success is added to the
 * shared list and reported at once. When the session finishes, an empty list produces one error
 * before onFinish is passed on.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class MeshGwBlueMeshListener(
    private val addDevice: ArrayList<DeviceBean>,
    private val builder: TyDeviceActiveBuilder,
    private val useCase: MeshGwDeviceActiveUseCase
) : ITuyaBlueMeshActivatorListener {

    /**
     * Per-device failures are not reported. They show up only as the empty-list error in onFinish,
     * when no device succeeded.
     */
    override fun onError(mac: String, errorCode: String, errorMsg: String) {}

    override fun onSuccess(mac: String, devBean: DeviceBean) {
        addDevice.add(devBean)
        builder.listener.onActiveSuccess(devBean)
    }

    /**
     * The final cast requires builder.listener to be an ITyMeshDeviceActiveListener.
     */
    override fun onFinish() {
        if (addDevice.size == 0) {
            builder.listener.onActiveError(
                useCase.checkErrorBean(
                    "1006", "there is no device bind success",
                    TyDeviceActiveModeEnum.MESH_GW
                )
            )
        }
        (builder.listener as ITyMeshDeviceActiveListener).onFinish()
    }
}
