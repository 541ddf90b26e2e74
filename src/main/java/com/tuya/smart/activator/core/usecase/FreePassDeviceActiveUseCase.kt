/*
 * Activates devices that are already identified by id, through newAutoConfigDevActivator, without
 * any ssid or password. start requires a non-empty devList and a token, builds a
 * TuyaAutoConfigActivatorBuilder with ids, token and timeout, and starts the resulting activator.
 * Results go to builder.listener tagged FREE_PASS, and "1007" errors are expanded into limited
 * results. stop halts the activator and calls clearCache.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class FreePassDeviceActiveUseCase : BaseActiveUseCase() {
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // A null or empty id list, or an empty token, is rejected as INVALID_PARAMETER before any
        // activator is created.
        if (builder.devList == null || builder.devList.isEmpty() || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", TyDeviceActiveModeEnum.FREE_PASS
                )
            )
        } else {
            // The id list is passed in directly; no ssid, password or activator model is set in
            // this mode.
            mTyActivator = TuyaHomeSdk.getActivatorInstance().newAutoConfigDevActivator(
                TuyaAutoConfigActivatorBuilder()
                    .setContext(builder.context)
                    .setDevIds(builder.devList)
                    .setToken(builder.token)
                    .setTimeOut(builder.timeOut)
                    .setListener(object : ITuyaSmartActivatorListener {
                        override fun onActiveSuccess(deviceBean: DeviceBean) {
                            if (checkSuccessBean(deviceBean)) {
                                builder.listener.onActiveSuccess(deviceBean)
                            }
                        }

                        // Progress steps are ignored here, so the listener receives no onFind or
                        // onBind.
                        override fun onStep(step: String?, data: Any?) {
                        }

                        override fun onError(errorCode: String, errorMsg: String) {
                            // The "1007" message is parsed as a list of limit beans. Each bean
                            // accepted by checkLimitBean is tagged FREE_PASS and reported, so one
                            // error may yield several onActiveLimited calls or none.
                            if ("1007" == errorCode) {
                                val resultBeanList: List<TyDeviceActiveLimitBean> =
                                    JSONArray.parseArray(
                                        errorMsg,
                                        TyDeviceActiveLimitBean::class.java
                                    )
                                if (resultBeanList != null && !resultBeanList.isEmpty()) {
                                    for (result in resultBeanList) {
                                        if (checkLimitBean(result)) {
                                            result.mode = TyDeviceActiveModeEnum.FREE_PASS
                                            builder.listener.onActiveLimited(result)
                                        }
                                    }
                                }
                            } else {
                                builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg,
                                    TyDeviceActiveModeEnum.FREE_PASS))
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
        // clearCache runs whether or not an activator was started.
        clearCache()
    }
}
