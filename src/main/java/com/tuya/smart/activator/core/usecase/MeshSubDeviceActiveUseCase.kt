/*
 * Activates Bluetooth mesh sub-devices from the search beans in a TyDeviceActiveBuilder and
 * reports each device's result through the builder's listener. start first configures a mesh
 * activator builder and then resolves the home's mesh through MeshNetBizUseCase. Only in that
 * success callback does it attach the mesh and create and start the activator. Because stop can
 * come at any point in this asynchronous chain, it both sets a flag checked before the activator
 * is created and stops an activator that already exists.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean

class MeshSubDeviceActiveUseCase : BaseActiveUseCase() {
    private var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null
    /**
     * Written by stop and read from the mesh lookup callback, so writes must be visible across
     * threads.
     */
    @Volatile
    private var mStopped = false

    override fun start(builder: TyDeviceActiveBuilder) {
        // Reset so that a use case stopped earlier can be started again.
        mStopped = false
        if (builder.meshSearchBeans?.isNotEmpty() == true) {
            val meshSize = builder.meshSearchBeans.size
            // The timeout grows by 15 for each device beyond five: 3 devices give 100, and 8 give
            // 100 + 3 × 15 = 145.
            val timeOut = if(meshSize > 5) 100 + (meshSize - 5) * 15 else 100
            val blueMeshBuilder = TuyaBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(builder.meshSearchBeans)
                .setVersion("1.0")
                .setTimeOut(timeOut)
                .setTuyaBlueMeshActivatorListener(object :
                    ITuyaBlueMeshActivatorListener {
                    override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }

                    override fun onError(mac: String, errorCode: String, errorMsg: String) {
                        val errorBean = TyDeviceActiveErrorBean()
                        errorBean.id = mac
                        errorBean.errMsg = errorMsg
                        errorBean.mode = TyDeviceActiveModeEnum.MESH_SUB
                        // Code "103" stops the whole activator rather than failing one device. It
                        // is reported as a network error even when mac is empty.
                        if (errorCode == "103") {
                            mTyBlueMeshActivator?.stopActivator()
                            errorBean.errCode = TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                        } else {
                            // Other errors without a mac cannot be tied to a device, so they are
                            // dropped and never reach the listener.
                            if (TextUtils.isEmpty(mac)) {
                                return
                            }
                            when (errorCode) {
                                // 绑定失败，可以重新触发绑定
                                "20019" -> {
                                    errorBean.errCode = TyDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                                    errorBean.canRetry = true
                                }
                                else -> {
                                    // Any other code passes through to the listener unchanged.
                                    errorBean.errCode = errorCode
                                }
                            }
                        }
                        builder.listener.onActiveError(errorBean)
                    }

                    // Completion is forwarded only through the mesh-specific listener interface.
                    override fun onFinish() {
                        (builder.listener as ITyMeshDeviceActiveListener)?.onFinish()
                    }
                })

            // The activator needs the mesh bean, so it is created in this callback rather than up
            // front.
            MeshNetBizUseCase.queryAndCreateMeshNetwork(
                builder.homeId,
                object : IDataCallBack<BlueMeshBean> {
                    override fun onSuccess(result: BlueMeshBean) {
                        // A stop issued while the lookup was pending keeps the activator from
                        // being created or started.
                        if (mStopped) {
                            return
                        }
                        // Order matters here: stop the mesh client, attach the mesh, create the
                        // activator, then start it.
                        TuyaHomeSdk.getTuyaBlueMeshClient().stopClient()
                        blueMeshBuilder.setBlueMeshBean(result)
                        mTyBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newActivator(blueMeshBuilder)
                        mTyBlueMeshActivator?.startActivator()
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        // Lookup failures, including a missing home, reach the listener as mode
                        // MESH_SUB error beans.
                        builder.listener.onActiveError(checkErrorBean(errorCode, errorMessage, TyDeviceActiveModeEnum.MESH_SUB))
                    }
                })
        } else {
            // A null or empty search list fails at once with INVALID_PARAMETER, and no network
            // call is made.
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.MESH_SUB))
        }
    }

    override fun stop() {
        // Before the mesh lookup succeeds this keeps the activator from being created.
        mStopped = true
        // This is still null if the mesh lookup has not yet succeeded.
        mTyBlueMeshActivator?.stopActivator()
    }

}
