/*
 * Runs AP-mode activation through the home SDK's activator and relays its callbacks to the
 * listener in the caller's TyDeviceActiveBuilder. A missing ssid or token fails at once with
 * INVALID_PARAMETER; otherwise an SDK activator is built and started. Limit reports and successes
 * pass through the base class's maps, so each device is reported once per run. stop clears those
 * maps after stopping the SDK activator.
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

class ApDeviceActiveUseCase : BaseActiveUseCase() {

    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            // Reported through the listener rather than thrown, with an empty message, and nothing
            // is started.
            builder.listener.onActiveError(checkErrorBean(
                TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,"",TyDeviceActiveModeEnum.AP))
            return
        }
        val activatorBuilder = ActivatorBuilder().setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.TY_AP)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token).setListener(object : ITuyaSmartActivatorListener {
                override fun onError(errorCode: String, errorMsg: String) {

                    // "1007": errorMsg carries a JSON array of limited devices
                    if (errorCode == "1007"){
                        // The message is parsed with fastjson; if it parses to null or an empty
                        // list, it is ignored and nothing reaches the listener.
                        val list = JSONArray.parseArray(errorMsg,TyDeviceActiveLimitBean::class.java)

                        if (list.isNullOrEmpty())
                            return

                        list.forEach { limitBean ->
                            if (checkLimitBean(limitBean)){
                                limitBean.mode = TyDeviceActiveModeEnum.AP
                                builder.listener.onActiveLimited(limitBean)
                            }
                        }

                    }else{
                        builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.AP))
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // A repeated success for the same devId is dropped.
                    if (checkSuccessBean(deviceBean))
                        builder.listener.onActiveSuccess(deviceBean)

                }

                override fun onStep(step: String, data: Any) {
                    // Other step names are ignored. The casts expect a String for device_find and
                    // a DeviceBean for device_bind_success, and throw if the data has another
                    // type.
                    when (step) {
                        "device_find" -> {
                            builder.listener.onFind(data as String)
                        }
                        "device_bind_success" -> {
                            builder.listener.onBind((data as DeviceBean).getDevId())
                        }
                    }
                }

            })

        mTyActivator = TuyaHomeSdk.getActivatorInstance().newActivator(activatorBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }

}
