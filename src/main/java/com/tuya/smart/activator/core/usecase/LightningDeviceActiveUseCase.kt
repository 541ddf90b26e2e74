/*
 * Runs lightning activation over devices found by an earlier search. start rejects a null or empty
 * search list with INVALID_PARAMETER. When the builder has no token, start first fetches one for
 * the home through LightningTokenCallback, which stores the token on the builder and then calls
 * active. Otherwise start calls active directly.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.TyDeviceCommonManager
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder

class LightningDeviceActiveUseCase : BaseActiveUseCase() {

    private var mTyLightningActivator: ITuyaLightningActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        if (builder.lightningSearchBeans != null && builder.lightningSearchBeans.isNotEmpty()) {
            if (TextUtils.isEmpty(builder.token)) {
                TyDeviceCommonManager.getInstance()
                    .getDeviceActiveTokenViaHomeId(builder.homeId, LightningTokenCallback(builder, this))
            } else {
                active(builder)
            }
        } else builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.LIGHTNING))
    }

    /**
     * Public so that the token callback can resume here. It expects builder.token to be set
     * already, because the token is copied into the SDK builder.
     */
    fun active(builder: TyDeviceActiveBuilder) {
        val lightningBuilder = TuyaLightningDevActivatorBuilder()
            .setLightningSearchBeanList(builder.lightningSearchBeans)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setListener(LightningDevActivatorListener(builder, this))
        mTyLightningActivator = TuyaHomeSdk.getActivatorInstance().newLightningActivator()
        mTyLightningActivator?.startActive(lightningBuilder)
    }

    /**
     * Stops the session if one was started and clears the cache. If active never ran, only the
     * cache is cleared.
     */
    override fun stop() {
        mTyLightningActivator?.stopActive()
        clearCache()
    }
}
