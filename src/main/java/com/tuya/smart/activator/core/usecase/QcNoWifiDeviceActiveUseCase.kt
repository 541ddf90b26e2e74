/*
 * Starts a token-based camera activation and relays the SDK's results to the caller's listener,
 * tagged with the QC_NO_WIFI mode. start checks the token, builds a TuyaCameraActivatorBuilder
 * from the context, token and timeout, and attaches an anonymous listener that translates SDK
 * callbacks. It then asks the SDK for a camera activator, keeps it in mTyActivator and starts it,
 * so stop can later halt it and clear the base class cache. Error code "1007" becomes zero or more
 * limit notifications, and every other error becomes one error bean.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils

import com.alibaba.fastjson.JSONArray
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class QcNoWifiDeviceActiveUseCase : BaseActiveUseCase() {

    override fun start(builder: TyDeviceActiveBuilder) {
        // A null or empty token fails at once with INVALID_PARAMETER and an empty message, and no
        // activator is built or started.
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.QC_NO_WIFI
                )
            )
            return
        }
        val mBuilder = TuyaCameraActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartCameraActivatorListener {
                // The QR code URL is ignored, so the caller's listener gets nothing for this step.
                override fun onQRCodeSuccess(qrcodeUrl: String) {}

                override fun onError(errorCode: String, errorMsg: String) {
                    // "1007": errorMsg carries a JSON list of activation limits
                    if ("1007" == errorCode) {
                        val list = JSONArray.parseArray(
                            errorMsg, TyDeviceActiveLimitBean::class.java
                        )
                        // If the parsed list is null or empty, this error produces no callback at
                        // all: neither a limit nor an error.
                        if (list != null && list.isNotEmpty()) {
                            // Each bean that passes checkLimitBean is stamped with QC_NO_WIFI and
                            // delivered on its own, so one error can trigger several
                            // onActiveLimited calls. Beans that fail the check are dropped without
                            // notice.
                            for (bean in list) {
                                if (checkLimitBean(bean)) {
                                    bean.mode = TyDeviceActiveModeEnum.QC_NO_WIFI
                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                errorCode,
                                errorMsg,
                                TyDeviceActiveModeEnum.QC_NO_WIFI
                            )
                        )
                    }
                }

                override fun onActiveSuccess(bean: DeviceBean) {
                    // A device is reported only if checkSuccessBean accepts it, and otherwise the
                    // listener hears nothing.
                    if (checkSuccessBean(bean)) {
                        builder.listener.onActiveSuccess(bean)
                    }
                }
            })
        // The activator is stored before start so that stop can reach it.
        mTyActivator = TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(mBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        // If start never created an activator, only clearCache runs.
        mTyActivator?.stop()
        clearCache()
    }

    private var mTyActivator: ITuyaCameraDevActivator? = null
}
