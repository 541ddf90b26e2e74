/*
 * Activates a device in WN mode by passing the builder's hgw bean, token, context and timeout to
 * the SDK's gateway activator, then relaying the SDK's callbacks to the builder's listener. start
 * rejects a missing hgw bean and, when the builder has no token, fetches one by home id before
 * calling active. active builds the SDK activator, stores it in mTyActivator and starts it. stop
 * halts that activator and calls clearCache. Error and limit beans handed to the listener are
 * marked with the WN mode.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.activator.core.TyDeviceCommonManager
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class WnDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Holds the activator from the latest active call; each call replaces it, so stop reaches only
     * the most recent one.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // A null hgw bean is reported as INVALID_PARAMETER with an empty message, and no token
        // fetch or activation follows.
        if (builder.hgwBean == null) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", TyDeviceActiveModeEnum.WN
                )
            )
            return
        }

        // Without a token, fetch one for the home before activating
        if (TextUtils.isEmpty(builder.token)) {
            TyDeviceCommonManager.getInstance().getDeviceActiveTokenViaHomeId(
                builder.homeId,
                object : IDataCallBack<String> {
                    override fun onSuccess(result: String) {
                        // The fetched token is written back onto the builder because active reads
                        // it from builder.token; activation therefore starts later, inside this
                        // callback.
                        builder.token = result
                        active(builder)
                    }

                    // The fetch's own errorCode is dropped; GET_TOKEN_FAILURE is reported with the
                    // fetch's message, and no activation is attempted.
                    override fun onError(errorCode: String, errorMessage: String) {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                errorMessage, TyDeviceActiveModeEnum.WN
                            )
                        )
                    }

                })
        } else {
            // A token supplied by the caller is used as is, without a fetch.
            active(builder)
        }
    }

    fun active(builder: TyDeviceActiveBuilder) {
        val gwActivatorBuilder = TuyaGwActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setHgwBean(builder.hgwBean)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartActivatorListener {
                override fun onError(errorCode: String, errorMsg: String) {
                    // "1007": activation limited, errorMsg carries the limit beans as a JSON array
                    if ("1007" == errorCode) {
                        val arr = JSONArray.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        // If the message parses to null or an empty list, this error produces no
                        // listener callback at all.
                        if (arr != null && !arr.isEmpty()) {
                            arr.forEach {
                                // Only beans accepted by checkLimitBean are forwarded, so a
                                // message holding three beans can lead to up to three
                                // onActiveLimited calls.
                                if (checkLimitBean(it)) {
                                    it.mode = TyDeviceActiveModeEnum.WN
                                    builder.listener.onActiveLimited(it)
                                }
                            }
                        }
                    } else {
                        // Any other code is passed on with the SDK's own code and message.
                        builder.listener.onActiveError(
                            checkErrorBean(
                                errorCode,
                                errorMsg, TyDeviceActiveModeEnum.WN
                            )
                        )
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // Success reaches the listener only if checkSuccessBean accepts the bean.
                    if (checkSuccessBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onStep(step: String, data: Any) {
                    // Only these two step names are relayed and all others are ignored; the bind
                    // step passes on just the device id from its DeviceBean.
                    when (step) {
                        "device_find" -> {
                            builder.listener.onFind(data as String)
                        }
                        "device_bind_success" -> builder.listener.onBind((data as DeviceBean).devId)
                    }
                }
            })

        // The activator is stored before start so that stop can reach it.
        mTyActivator = TuyaHomeSdk.getActivatorInstance().newGwActivator(gwActivatorBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        // If active never ran, mTyActivator is null and only clearCache takes effect.
        mTyActivator?.stop()
        clearCache()
    }
}
