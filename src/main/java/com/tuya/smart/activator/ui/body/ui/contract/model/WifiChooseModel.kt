/*
 * Serves the Wi-Fi choice screen with two asynchronous lookups through the Tuya home SDK: a
 * pairing token for the current home, and the router help link from the common config services.
 * Results arrive only through the optional callbacks.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model

import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken

class WifiChooseModel {

    /**
     * Read from TuyaDeviceActivatorImpl on the first token request and kept for this instance's
     * lifetime, so a later change of current home is not seen here.
     */
    private val mHomeId: Long by lazy {
        TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId()
    }

    fun getDevConfigToken(
        action: ((token: String) -> Unit)? = null,
        failAction: ((errMsg: String?) -> Unit)? = null
    ) {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(
            mHomeId,
            object : ITuyaActivatorGetToken {
                override fun onSuccess(token: String?) {
                    // A null or empty token runs no callback.
                    if (!token.isNullOrEmpty()) {
                        action?.invoke(token)
                    }
                }

                // Only the message reaches the caller; the error code is dropped.
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    failAction?.invoke(errorMsg)
                }
            }
        )
    }

    fun getExplainUrl(action: ((url: String) -> Unit)? = null) {
        TuyaHomeSdk.getUserInstance().getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(configBean: CommonConfigBean?) {
                // A null bean returns without invoking action, and onError below does nothing, so
                // the caller hears nothing in either case.
                configBean ?: return
                action?.invoke(configBean.router_help)
            }

            override fun onError(code: String, error: String) {

            }
        })
    }
}
