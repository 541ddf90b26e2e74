/*
 * Wraps a caller's publish callback for one data point code and drops a success that arrives after
 * the timeout, while failures are always forwarded whatever the elapsed time.
 */
package com.tuya.smart.camera.devicecontrol.operate

import com.tuya.smart.android.common.utils.L

class DPPublishCall(
    val dpCode: String?,
    val callback: IPublishDpsCallback?
) : IPublishDpsCallback {

    var requestTimeMillis: Long = System.currentTimeMillis()

    private val isTimeout: Boolean
        get() {
            // The limit is 10000 ms. A call stamped at creation that succeeds 12000 ms later is
            // only logged and not forwarded, and setting requestTimeMillis to 0 turns the check
            // off.
            return if (requestTimeMillis == 0L) {
                false
            } else System.currentTimeMillis() - requestTimeMillis > DEFAULT_PUBLISH_TIMEOUT
        }

    override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
        callback?.onPublishDpsFail(errorCode, errorMsg)
        L.i("DPPublishCallManager", "onPublishDpsFail")
    }

    override fun onPublishDpsSuccess() {
        if (!isTimeout) {
            callback?.onPublishDpsSuccess()
            L.i("DPPublishCallManager", "onPublishDpsSuccess")
        } else {
            L.i(
                "DPPublishCallManager",
                "onPublishDpsSuccess time out:" + (System.currentTimeMillis() - requestTimeMillis)
            )
        }
    }

    companion object {
        const val DEFAULT_PUBLISH_TIMEOUT = 10 * 1000
    }
}
