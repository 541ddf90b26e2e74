/*
 * Runs QR-code camera activation from the builder's Wi-Fi credentials and token, forwarding
 * results to the builder's listener. start checks its input first. It then builds a camera
 * activator whose listener sorts errors into limit reports or ordinary errors, and it creates and
 * starts that activator. stop halts the activator and then calls clearCache.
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

class QcDeviceActiveUseCase : BaseActiveUseCase() {
    private var mTyActivator: ITuyaCameraDevActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // A null or empty ssid or token fails before any activator is made. The password is not
        // checked.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.QC))
            return
        }
        val cameraActivatorBuilder = TuyaCameraActivatorBuilder()
            .setContext(builder.context)
            .setSsid(builder.ssid)
            .setPassword(builder.password)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartCameraActivatorListener {
                // The QR code URL is not used.
                override fun onQRCodeSuccess(qrcodeUrl: String) {}
                override fun onError(errorCode: String, errorMsg: String) {
                    // For "1007" the message is parsed as a JSON array of limit beans. Each bean
                    // that passes checkLimitBean is tagged QC and reported on its own. A null or
                    // empty array reports nothing.
                    if ("1007" == errorCode) {
                        val limits = JSONArray.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        if (limits?.isNotEmpty() == true) {
                            for (limitBean in limits) {
                                if (checkLimitBean(limitBean)) {
                                    limitBean.mode = TyDeviceActiveModeEnum.QC
                                    builder.listener.onActiveLimited(limitBean)
                                }
                            }
                        }
                    } else {
                        // Every other code is wrapped by checkErrorBean with mode QC.
                        builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.QC))
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // A device that fails checkSuccessBean is dropped without any error callback.
                    if (checkSuccessBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }
            })
        // The activator is kept so that stop can reach it. A second start replaces this reference.
        mTyActivator = TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(cameraActivatorBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }

}
