/*
 * Adapts gateway-router activation callbacks from the SDK to the builder's listener, vetting each
 * outcome through the use case before forwarding it. A success passes only if checkSuccessBean
 * accepts it. An error is either split into limit beans or wrapped into an error bean tagged
 * GW_ROUTER.
 */
package com.tuya.smart.activator.core.usecase

import com.alibaba.fastjson.JSONArray
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class GatewayRouterActivatorListener(
    private val builder: TyDeviceActiveBuilder,
    private val useCase: GatewayRouterDeviceActiveUseCase
) : ITuyaSmartActivatorListener {

    /**
     * Intermediate steps are ignored, so only final outcomes reach the caller.
     */
    override fun onStep(step: String, data: Any) {}

    override fun onActiveSuccess(devResp: DeviceBean) {
        if (useCase.checkSuccessBean(devResp)) {
            builder.listener.onActiveSuccess(devResp)
        }
    }

    override fun onError(errorCode: String, errorMsg: String) {
        // "1007" carries a JSON list of activation limits in errorMsg
        if ("1007" == errorCode) {
            // A null or empty parse result forwards nothing at all, so the caller gets neither a
            // limit nor an error for this callback.
            val limits = JSONArray.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
            if (limits != null && limits.isNotEmpty()) {
                for (activeLimit in limits) {
                    if (useCase.checkLimitBean(activeLimit)) {
                        activeLimit.mode = TyDeviceActiveModeEnum.GW_ROUTER
                        builder.listener.onActiveLimited(activeLimit)
                    }
                }
            }
        } else {
            builder.listener.onActiveError(useCase.checkErrorBean(errorCode, errorMsg,
                TyDeviceActiveModeEnum.GW_ROUTER))
        }
    }


}
