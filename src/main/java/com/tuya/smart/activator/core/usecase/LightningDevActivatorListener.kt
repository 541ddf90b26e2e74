/*
 * Forwards the results of a lightning activation session to the builder's listener after vetting
 * them through LightningDeviceActiveUseCase. Accepted successes go straight out. Error code 1007
 * is parsed into limit beans, which are tagged LIGHTNING and sent one at a time. Every other error
 * becomes an error bean.
 */
package com.tuya.smart.activator.core.usecase

import com.alibaba.fastjson.JSONArray
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class LightningDevActivatorListener(
    private val builder: TyDeviceActiveBuilder,
    private val useCase: LightningDeviceActiveUseCase
) : ITuyaDevActivatorListener {
    override fun onActiveSuccess(dev: DeviceBean) {
        if (useCase.checkSuccessBean(dev)) {
            builder.listener.onActiveSuccess(dev)
        }
    }

    override fun onError(errorCode: String, errorMsg: String) {
        // "1007" carries a JSON list of activation limits in errorMsg
        if ("1007" == errorCode) {
            // Each limit is checked on its own, so a list of three can yield anywhere from zero to
            // three onActiveLimited calls.
            val limits = JSONArray.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
            if (limits != null && limits.isNotEmpty()) {
                for (activeLimit in limits) {
                    if (useCase.checkLimitBean(activeLimit)) {
                        activeLimit.mode = TyDeviceActiveModeEnum.LIGHTNING
                        builder.listener.onActiveLimited(activeLimit)
                    }
                }
            }
        } else {
            builder.listener.onActiveError(useCase.checkErrorBean(errorCode, errorMsg,
                TyDeviceActiveModeEnum.LIGHTNING))
        }
    }
}
