/*
 * Starts a QR-code activation for a device identified by uuid within a home, and forwards the
 * SDK's callbacks to the caller's listener with the QR mode. start validates the uuid, configures
 * a TuyaQRCodeActivatorBuilder with uuid, homeId, context and timeout, and creates and starts the
 * SDK activator. The activator is kept in mTyActivator for stop. Beyond success and error, the
 * listener here also maps two named progress steps to onBind and onFind.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils

import com.alibaba.fastjson.JSONArray
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class QrDeviceActiveUseCase : BaseActiveUseCase() {

    override fun start(builder: TyDeviceActiveBuilder) {
        // A null or empty uuid ends with INVALID_PARAMETER and an empty message before any SDK
        // object is created.
        if (TextUtils.isEmpty(builder.uuid)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.QR
                )
            )
            return
        }
        val mBuilder = TuyaQRCodeActivatorBuilder()
            .setUuid(builder.uuid)
            .setHomeId(builder.homeId)
            .setContext(builder.context)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartActivatorListener {
                override fun onError(errorCode: String, errorMsg: String) {
                    // "1007": errorMsg carries a JSON list of activation limits
                    if ("1007" == errorCode) {
                        val list = JSONArray.parseArray(
                            errorMsg, TyDeviceActiveLimitBean::class.java
                        )
                        // A null or empty parsed list means this error reaches the caller as
                        // nothing at all.
                        if (list != null && list.isNotEmpty()) {
                            // Every bean accepted by checkLimitBean gets the QR mode and its own
                            // onActiveLimited call. For example, three beans with two accepted
                            // give two callbacks.
                            for (bean in list) {
                                if (checkLimitBean(bean)) {
                                    bean.mode = TyDeviceActiveModeEnum.QR
                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                errorCode,
                                errorMsg,
                                TyDeviceActiveModeEnum.QR
                            )
                        )
                    }
                }

                override fun onActiveSuccess(bean: DeviceBean) {
                    // Success reaches the caller only when checkSuccessBean approves the bean.
                    if (checkSuccessBean(bean)) {
                        builder.listener.onActiveSuccess(bean)
                    }
                }

                override fun onStep(step: String, data: Any) {
                    // "device_bind_success" carries a DeviceBean, and only its devId goes to
                    // onBind. "device_find" carries a String, which is passed to onFind. All other
                    // step names are ignored.
                    when (step) {
                        "device_bind_success" -> builder.listener.onBind((data as DeviceBean).devId)
                        "device_find" -> builder.listener.onFind(data as String)
                        else -> {}
                    }
                }
            })
        // The activator is kept so that stop can halt this same instance.
        mTyActivator = TuyaHomeSdk.getActivatorInstance().newQRCodeDevActivator(mBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        // With no activator created, for example after a failed uuid check, only clearCache runs.
        mTyActivator?.stop()
        clearCache()
    }

    private var mTyActivator: ITuyaActivator? = null
}
