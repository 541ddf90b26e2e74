/*
 * Builds and sends the feedback request. One ApiParams is made for the feedback API at version 1.0
 * and marked as needing a session. It is filled with post fields and sent asynchronously, and the
 * result is parsed as a String and handed to the listener.
 */
package com.tuya.smart.activator.feedback.model.business

import com.tuya.smart.activator.feedback.model.bean.FeedBackJsonInput
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

class ActivatorBusiness : Business() {

    companion object {
        private const val API_NAME_FEEDBACK = "tuya.council.feedback.add"
    }

    /**
     * 反馈接口
     * @param netWorkMode          网络模型（0:ez配网模式 1:ap配网模式）
     * @param questionCodes        问题点（0:未选择 1:怎么重置设备 2:灯光快速闪烁不配网 3:灯光关频闪 4:5g wifi）
     */
    fun feedback(jsonInput: FeedBackJsonInput?, netWorkMode: Int?, fbCategoryIds: MutableList<Int>?,
                 questionCodes: MutableList<Int>?, listener: ResultListener<String>) {
        val params = ApiParams(API_NAME_FEEDBACK, "1.0")
        params.isSessionRequire = true
        params.isThrowCache = true
        // Category ids are sent only when the list is non-empty. The other fields are put even
        // when their values are null.
        if (fbCategoryIds != null && fbCategoryIds.isNotEmpty()){
            params.putPostData("fbCategoryIds", fbCategoryIds)
        }
        params.putPostData("jsonInput", jsonInput)
        params.putPostData("netwrokMode", netWorkMode)
        params.putPostData("questionCode", questionCodes)
        asyncRequest(params, String::class.java, listener)
    }
}
