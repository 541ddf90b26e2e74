/*
 * Runs EZ Wi-Fi configuration through newEZWifiConfigDevActivator. It follows the EZ use case
 * except that it sets no activator model, ignores step events and tags every result EZ_NO_BIND.
 * start requires ssid and token, creates the activator with a listener that forwards to
 * builder.listener, and starts it. stop halts that activator and calls clearCache.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.ActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class EzNoBindDeviceActiveUseCase : BaseActiveUseCase() {
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // An empty ssid or token is reported as INVALID_PARAMETER with an empty message.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    TyDeviceActiveModeEnum.EZ_NO_BIND
                )
            )
        } else {
            // The activator is created with its listener already attached and is kept so that stop
            // can halt it.
            mTyActivator = TuyaHomeSdk.getActivatorInstance().newEZWifiConfigDevActivator(
                ActivatorBuilder()
                    .setSsid(builder.ssid)
                    .setContext(builder.context)
                    .setPassword(builder.password)
                    .setTimeOut(builder.timeOut)
                    .setToken(builder.token)
                    .setListener(object : ITuyaSmartActivatorListener {
                        override fun onActiveSuccess(deviceBean: DeviceBean) {
                            // Beans rejected by checkSuccessBean produce no callback.
                            if (checkSuccessBean(deviceBean)) {
                                builder.listener.onActiveSuccess(deviceBean)
                            }
                        }

                        // Progress steps are ignored in this mode, so builder.listener never
                        // receives onFind or onBind from here.
                        override fun onStep(step: String, data: Any) {
                        }

                        override fun onError(errorCode: String, errorMsg: String) {
                            // For code "1007", the message is parsed as a JSON list. Each bean
                            // that passes checkLimitBean is tagged EZ_NO_BIND and reported
                            // separately, and an empty list reports nothing.
                            if ("1007" == errorCode) {
                                val resultBeanList: List<TyDeviceActiveLimitBean> =
                                    JSONArray.parseArray(
                                        errorMsg,
                                        TyDeviceActiveLimitBean::class.java
                                    )
                                if (resultBeanList != null && !resultBeanList.isEmpty()) {
                                    for (result in resultBeanList) {
                                        if (checkLimitBean(result)
                                        ) {
                                            result.mode = TyDeviceActiveModeEnum.EZ_NO_BIND
                                            builder.listener.onActiveLimited(result)
                                        }
                                    }
                                }
                            } else {
                                builder.listener.onActiveError(
                                    checkErrorBean(
                                        errorCode,
                                        errorMsg,
                                        TyDeviceActiveModeEnum.EZ_NO_BIND
                                    )
                                )
                            }
                        }
                    })
            )
            mTyActivator?.apply {
                start()
            }
        }
    }

    override fun stop() {
        mTyActivator?.apply {
            stop()
        }
        // clearCache runs even when no activator was started.
        clearCache()
    }
}
