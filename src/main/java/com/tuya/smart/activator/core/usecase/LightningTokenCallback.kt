/*
 * Bridges the home token request back into lightning activation.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum

class LightningTokenCallback(
    private val builder: TyDeviceActiveBuilder,
    private val useCase: LightningDeviceActiveUseCase
) : IDataCallBack<String> {
    override fun onSuccess(result: String) {
        // The token is written onto the shared builder before active reads it, so these two lines
        // must stay in this order.
        builder.token = result
        useCase.active(builder)
    }

    override fun onError(errorCode: String, errorMessage: String) {
        // The SDK's own error code is replaced by GET_TOKEN_FAILURE, and only its message is kept.
        builder.listener.onActiveError(useCase.checkErrorBean(TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
            errorMessage, TyDeviceActiveModeEnum.LIGHTNING))
    }
}
