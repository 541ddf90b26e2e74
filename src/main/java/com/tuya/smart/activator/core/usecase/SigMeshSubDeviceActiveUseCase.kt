/*
 * Activates a batch of SigMesh sub-devices for a home. start checks the search beans, sizes a
 * timeout from how many there are, and prepares an activator builder. That builder's listener
 * passes each device's success or error, and the final finish, to the caller's listener. It then
 * queries or creates the home's SigMesh network through SigMeshNetBizUseCase, and only when that
 * succeeds does it build and start the activator. stop() sets a flag that the network callback
 * checks and also stops any activator already running, so a stop is honoured whether it comes
 * before or after the network reply.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.SigMeshBean

class SigMeshSubDeviceActiveUseCase : BaseActiveUseCase() {
   /**
    * Stays null until the network query succeeds and the activator is created; stop() and the
    * "103" branch reach it through safe calls, so they do nothing before then.
    */
   private var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null
   @Volatile
   private var mStopped = false

    override fun start(builder: TyDeviceActiveBuilder) {
        // The flag is cleared at the start so an instance that was stopped earlier can be started
        // again.
        mStopped = false
        if (builder.meshSearchBeans.isNullOrEmpty()) {
            builder.listener.onActiveError(checkErrorBean(errorCode = TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,errorMsg = "",mode = TyDeviceActiveModeEnum.SIGMESH_SUB))
            return
        }
        // 100 for up to three devices, plus 30 for every further device
        var timeOut =100
        // Worked example: with five beans the timeout is 100 + (5 - 3) * 30 = 160, and with three
        // or fewer it stays 100.
        if(builder.meshSearchBeans.size>3){
            timeOut += (builder.meshSearchBeans.size-3)*30
        }
        val siglMeshBuilder = TuyaSigMeshActivatorBuilder()
            .setSearchDeviceBeans(builder.meshSearchBeans)
            .setTimeOut(timeOut)
            .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener {
                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    val errBean = TyDeviceActiveErrorBean()
                    errBean.id = mac
                    errBean.errMsg = errorMsg
                    errBean.mode = TyDeviceActiveModeEnum.SIGMESH_SUB
                    // On "103" the whole activator is stopped, so no further devices in the batch
                    // are tried, and the error is reported even when mac is empty.
                    if(errorCode == "103"){
                        mTyBlueMeshActivator?.stopActivator()
                        errBean.errCode = TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                    }else{
                        // For any other code, an error with no mac is dropped without telling the
                        // listener.
                        if(TextUtils.isEmpty(mac)){
                            return
                        }
                        // Only "20019" is mapped to a retryable code with canRetry set; other
                        // codes pass through unchanged.
                        if(errorCode == "20019"){
                            errBean.errCode = TyDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                            errBean.canRetry = true
                        }else{
                            errBean.errCode = errorCode
                        }
                    }
                    builder.listener.onActiveError(errBean)
                }
                override fun onFinish() {
                    (builder.listener as ITyMeshDeviceActiveListener).onFinish()
                }
            })
        val manager = SigMeshNetBizUseCase
        manager.queryAndCreateSigMeshNetwork(builder.homeId,object: IDataCallBack<SigMeshBean>{
            override fun onSuccess(result: SigMeshBean) {
                if (mStopped) {
                    return
                }
                TuyaHomeSdk.getTuyaSigMeshClient().stopClient()
                siglMeshBuilder.setSigMeshBean(result)
                // The activator exists only after the network query succeeds; a stop() before then
                // keeps it from being created.
                mTyBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig()
                    .newSigActivator(siglMeshBuilder)
                mTyBlueMeshActivator?.startActivator()
            }

            // A failed network query is reported even if stop() has already been called, because
            // this path does not check mStopped.
            override fun onError(errorCode: String, errorMessage: String) {
                builder.listener.onActiveError(checkErrorBean(errorCode = errorCode,errorMsg = errorMessage,mode = TyDeviceActiveModeEnum.SIGMESH_SUB))
            }
        })
    }

    override fun stop() {
        mStopped = true
        mTyBlueMeshActivator?.stopActivator()
    }
}
