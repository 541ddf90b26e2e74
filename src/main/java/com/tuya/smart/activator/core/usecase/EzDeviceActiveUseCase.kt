/*
 * Runs EZ-mode pairing through the SDK's multi activator. start requires ssid and token, builds an
 * ActivatorBuilder in TY_EZ mode, and attaches a listener that translates SDK events into calls on
 * builder.listener. It then creates and starts the activator, which it keeps in mTyActivator. An
 * error with code "1007" carries a JSON array of limit beans in its message, and each accepted
 * bean is reported through onActiveLimited; any other error goes to onActiveError. stop halts the
 * kept activator and then calls clearCache.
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
import com.tuya.smart.sdk.enums.ActivatorModelEnum

class EzDeviceActiveUseCase : BaseActiveUseCase() {
    /**
     * Set only by a start that passes validation; stop uses it to halt the running activator.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // Unlike the BLE flow, no token is fetched here, so an empty token is rejected. The
        // password is not checked and is passed on as given.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.EZ
                )
            )
        } else {
            val multiModeActivatorBuilder = ActivatorBuilder()
                .setSsid(builder.ssid)
                .setContext(builder.context)
                .setPassword(builder.password)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(builder.timeOut)
                .setToken(builder.token)
                .setListener(object : ITuyaSmartActivatorListener {
                    override fun onError(errorCode: String, errorMsg: String) {
                        // The error message is parsed as a list of limit beans. Each bean that
                        // passes checkLimitBean is tagged EZ and reported on its own, so one error
                        // can cause several onActiveLimited calls. An empty list, or a list with
                        // no accepted bean, gives the listener no call for this error.
                        if ("1007" == errorCode) {
                            val resultBeanList: List<TyDeviceActiveLimitBean> =
                                JSONArray.parseArray(
                                    errorMsg,
                                    TyDeviceActiveLimitBean::class.java
                                )
                            if (resultBeanList != null && !resultBeanList.isEmpty()) {
                                for (result in resultBeanList) {
                                    if (checkLimitBean(result)) {
                                        result.mode = TyDeviceActiveModeEnum.EZ
                                        builder.listener.onActiveLimited(result)
                                    }
                                }
                            }
                        } else {
                            builder.listener.onActiveError(
                                checkErrorBean(
                                    errorCode,
                                    errorMsg,
                                    TyDeviceActiveModeEnum.EZ
                                )
                            )
                        }
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        // A device bean that fails checkSuccessBean is dropped without any
                        // callback.
                        if (checkSuccessBean(deviceBean)
                        ) {
                            builder.listener.onActiveSuccess(deviceBean)
                        }
                    }

                    override fun onStep(step: String, data: Any) {
                        // For "device_find" the data is a String passed to onFind, and for
                        // "device_bind_success" the data is a DeviceBean whose devId goes to
                        // onBind. All other steps are ignored.
                        when (step) {
                            "device_find" -> {
                                builder.listener.onFind(data as String)
                            }
                            "device_bind_success" -> {
                                builder.listener.onBind((data as DeviceBean).devId)
                            }
                            else -> {
                            }
                        }
                    }
                })
            // The activator is created only after the listener has been attached to the builder,
            // so it reports to that listener.
            mTyActivator =
                TuyaHomeSdk.getActivatorInstance().newMultiActivator(multiModeActivatorBuilder)
            mTyActivator?.apply {
                start()
            }
        }
    }

    override fun stop() {
        mTyActivator?.apply {
            stop()
        }
        // clearCache runs even when start never created an activator.
        clearCache()
    }
}
