/*
 * Keeps pending publish calls in insertion order and routes each result to the first stored call
 * with the same data point code. That call is removed before it is notified, so it answers only
 * once. Null or empty codes are ignored, and a result with no matching call is dropped.
 */
package com.tuya.smart.camera.devicecontrol.operate

import com.tuya.smart.android.common.utils.L

class DPPublishCallManager(
) {
    private val mDPPublishCallList: MutableList<DPPublishCall> = ArrayList()
    fun saveCall(call: DPPublishCall) {
        mDPPublishCallList.add(call)
        L.i(TAG, "saveCall")
    }

    fun onPublishDpsFail(dpCode: String?, errorCode: String?, errorMsg: String?) {
        if (dpCode.isNullOrEmpty()) return
        val call: DPPublishCall? = mDPPublishCallList.find { it.dpCode == dpCode }
        if (call != null) {
            mDPPublishCallList.remove(call)
            call.onPublishDpsFail(errorCode, errorMsg)
        }
    }

    fun onPublishDpsSuccess(dpCode: String?) {
        if (dpCode.isNullOrEmpty()) return
        mDPPublishCallList.find { it.dpCode == dpCode }?.let {
            mDPPublishCallList.remove(it)
            it.onPublishDpsSuccess()
        }
    }

    companion object {
        const val TAG = "DPPublishCallManager"
    }
}
