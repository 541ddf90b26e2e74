/*
 * Sends a delete request for motion messages through CameraMessageBusiness and reports the
 * asynchronous outcome as a message on the SafeHandler given to the constructor. One business
 * object serves the model for its lifetime and is released in onDestroy.
 */
package com.tuya.smart.ipc.messagecenter.model

import android.content.Context

import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.ipc.messagecenter.business.CameraMessageBusiness

class CameraPhotoModel(context: Context, safeHandler: SafeHandler) : BaseModel(context, safeHandler) {
    private val mBusiness: CameraMessageBusiness = CameraMessageBusiness()

    /**
     * ids goes to the business call unchanged; this method returns at once and the result arrives
     * later only through mHandler.
     */
    fun deleteMessage(ids: String) {
        mBusiness.deleteMotionMessageList(ids, object : Business.ResultListener<Boolean> {
            // 11005: delete-message result; second argument 0 = success, 1 = failure
            override fun onSuccess(bizResponse: BusinessResponse, `object`: Boolean?, s: String) {
                mHandler.sendMessage(MessageUtil.getMessage(11005, 0))
            }

            override fun onFailure(bizResponse: BusinessResponse, `object`: Boolean?, s: String) {
                mHandler.sendMessage(MessageUtil.getMessage(11005, 1))
            }
        })
    }

    /**
     * Releases the business object this model created, so call it when the owner is torn down.
     */
    override fun onDestroy() {
        mBusiness.onDestroy()
    }


}
