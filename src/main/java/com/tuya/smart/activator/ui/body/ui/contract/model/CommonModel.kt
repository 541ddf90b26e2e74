/*
 * Fetches a device-pairing token for the home held in ActivatorContext through the Tuya home SDK
 * and hands it to optional callbacks; onDestroy releases nothing.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model

import android.content.Context

import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken

class CommonModel(ctx: Context) : BaseModel(ctx) {

    fun getDevConfigToken(
        action: ((token: String) -> Unit)? = null,
        failAction: ((errCode: String?, errMsg: String?) -> Unit)? = null
    ) {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(
            ActivatorContext.homeId,
            object : ITuyaActivatorGetToken {
                override fun onSuccess(token: String?) {
                    // A null or empty token invokes neither callback, so the caller gets no answer
                    // in that case.
                    if (!token.isNullOrEmpty()) {
                        action?.invoke(token)
                    }
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    failAction?.invoke(errorCode, errorMsg)
                }
            }
        )
    }

    override fun onDestroy() {}
}
