/*
 * Starts gateway-router activation for a list of device ids with a pairing token, and stops it on
 * request. start either builds and starts an SDK activator whose listener routes results back
 * through this use case, or reports INVALID_PARAMETER at once.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator

class GatewayRouterDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Kept so that stop can halt the activator started last. It stays null if start was rejected,
     * and then stop only clears the cache.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        if (builder.devList != null && builder.devList.isNotEmpty() && !TextUtils.isEmpty(builder.token)) {
            mTyActivator = TuyaHomeSdk.getActivatorInstance().newGatewayRouterDevActivator(
                TuyaAutoConfigActivatorBuilder()
                    .setContext(builder.context)
                    .setDevIds(builder.devList)
                    .setToken(builder.token)
                    .setTimeOut(builder.timeOut)
                    .setListener(GatewayRouterActivatorListener(builder, this))
            )
            mTyActivator?.start()
        } else builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.GW_ROUTER));
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
