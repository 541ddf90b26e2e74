/*
 * Activates sub-devices through the gateway named by the builder's gwId, using the SDK's gateway
 * sub-device activator with the builder's timeout. The activator's listener turns SDK events into
 * calls on the builder's listener. Step events become onFind and onBind, and a device bean reaches
 * onActiveSuccess only after checkSuccessBean accepts it. A limited-device error is expanded into
 * one onActiveLimited call per accepted bean, and other errors become error beans. stop() halts
 * the activator and then calls the base class's clearCache.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class SubDeviceActiveUseCase: BaseActiveUseCase() {
    /**
     * Stays null until start gets past the gwId check, so a stop() before that only calls
     * clearCache.
     */
    private var mTyActivator:ITuyaActivator?=null

    override fun start(builder: TyDeviceActiveBuilder) {
        if (TextUtils.isEmpty(builder.gwId)) {
            builder.listener.onActiveError(checkErrorBean(errorCode = TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,errorMsg = "",mode = TyDeviceActiveModeEnum.SUB))
            return
        }
        val subActivatorBuilder= TuyaGwSubDevActivatorBuilder()
            .setDevId(builder.gwId)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartActivatorListener{
                override fun onError(errorCode: String, errorMsg: String) {
                    // "1007": errorMsg carries a JSON array of limited devices
                    if ("1007" == errorCode) {
                        // If parsing gives null or an empty list, this error produces no listener
                        // call at all.
                        val limitDevs: MutableList<TyDeviceActiveLimitBean>? = JSONArray.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        if (limitDevs != null && !limitDevs.isEmpty()) {
                            for (limitDev in limitDevs) {
                                // Beans rejected by checkLimitBean are skipped, and each accepted
                                // bean is tagged with the SUB mode before it is reported.
                                if(checkLimitBean(limitDev)){
                                    limitDev.mode=TyDeviceActiveModeEnum.SUB
                                    builder.listener.onActiveLimited(limitDev)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(checkErrorBean(errorCode,errorMsg,mode = TyDeviceActiveModeEnum.SUB))
                    }
                }
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // A bean rejected by checkSuccessBean is dropped without any success or error
                    // callback.
                    if(checkSuccessBean(deviceBean)){
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }
                // Only the two step names below are forwarded; every other step is ignored.
                override fun onStep(step: String, data: Any) {
                    when (step) {
                        "device_find" -> builder.listener.onFind(data as String?)
                        "device_bind_success" -> builder.listener.onBind((data as DeviceBean?)!!.devId)
                    }
                }
            })
        // The activator is kept in a field so that stop() can reach it after start returns.
        mTyActivator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(
            subActivatorBuilder
        )
        mTyActivator?.start()
    }

    override fun stop() {
        mTyActivator?.stop()
        // clearCache runs after the activator is stopped, and it runs even when no activator was
        // ever created.
        clearCache()
    }

}
