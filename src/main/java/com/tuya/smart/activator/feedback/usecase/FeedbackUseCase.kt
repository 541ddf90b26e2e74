/*
 * Turns a FeedbackParam into one feedback request. execute reads the checked items and the config
 * way, builds a readable content string and a list of question codes, and sends them through
 * ActivatorBusiness. The outcome comes back through resultCall.
 */
package com.tuya.smart.activator.feedback.usecase

import com.tuya.smart.activator.feedback.api.CONFIG_WAY_AP
import com.tuya.smart.activator.feedback.api.CONFIG_WAY_EZ
import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall
import com.tuya.smart.activator.feedback.model.bean.FeedBackJsonInput
import com.tuya.smart.activator.feedback.model.business.ActivatorBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class FeedbackUseCase(
        var feedbackParam: FeedbackParam,
        var resultCall: ResultCall<String>
) : UseCase {

    companion object {
        /**
         * 用户未选择问题点
         */
        const val NO_QUESTION_CODE: Int = 0

        /**
         * 怎么重置设备
         */
        const val HOW_RESET_DEVICE: Int = 1

        /**
         * 灯光快速闪烁不配网
         */
        const val LIGHT_FAST_FICKER: Int = 2

        /**
         * 灯光关频闪
         */
        const val LIGHT_FLOW_FICKER: Int = 3

        /**
         * 5g wifi
         */
        const val WIFI_5G: Int = 4
    }

    /**
     * Created once per use case and reused by every execute call.
     */
    private val mActivatorBusiness: ActivatorBusiness

    init {
        mActivatorBusiness = ActivatorBusiness()
    }

    override fun execute() {
        val checkedQuestionIds = mutableListOf<Int>()
        val feedbackInput = StringBuilder()
        // Read as one flag per index. Indices 0 to 2 map to question codes, while any later
        // checked index only adds text.
        val itemsContent = feedbackParam.checkItems
        // The same list goes into both the JSON input and the separate fbCategoryIds field, so
        // that field is always sent.
        val fbCategoryIdList = mutableListOf(2, 104)
        val occurTime = System.currentTimeMillis()
        // Stays 0 when configWay is neither EZ nor AP, so such requests carry the same mode value
        // as EZ and no tag.
        var configModel = 0
        // Example: failureType "X", items [true, false, true], content ["a", "b", "c"], input
        // "note" and EZ give "X: a, c, note [EZ]" with codes [1, 4] and mode 0.
        feedbackInput.append("${feedbackParam.failureType}: ")
        // A null or empty list sends only NO_QUESTION_CODE. A non-empty list with nothing checked
        // sends an empty code list.
        if (itemsContent != null && itemsContent.isNotEmpty()) {
            for (index in itemsContent.indices){
                if (itemsContent[index]) {
                    if (feedbackParam.checkContentArray != null) {
                        // The content array is indexed in step with checkItems, so it needs at
                        // least as many entries.
                        feedbackInput.append(feedbackParam.checkContentArray?.get(index) + ", ")
                    }
                    when (index) {
                        0 -> checkedQuestionIds.add(HOW_RESET_DEVICE)
                        // Item 1 gets a different code for each config way, and no code at all for
                        // any other way.
                        1 -> {
                            when (feedbackParam.configWay) {
                                CONFIG_WAY_EZ -> checkedQuestionIds.add(LIGHT_FAST_FICKER)
                                CONFIG_WAY_AP -> checkedQuestionIds.add(LIGHT_FLOW_FICKER)
                            }
                        }
                        2 -> checkedQuestionIds.add(WIFI_5G)
                    }
                }
            }
        } else {
            checkedQuestionIds.add(NO_QUESTION_CODE)
        }
        //用户备注
        feedbackInput.append(feedbackParam.inputContent)
        when (feedbackParam.configWay){
            CONFIG_WAY_EZ -> {
                feedbackInput.append(" [EZ]")
                configModel = 0
            }
            CONFIG_WAY_AP -> {
                feedbackInput.append(" [AP]")
                configModel = 1
            }
        }

        // hdId and hdType are fixed literals. The network mode sent is configModel, not the raw
        // configWay.
        mActivatorBusiness.feedback(FeedBackJsonInput.Builder()
                .setHdId("OTHER_HDID")
                .setHdType(11)
                .setOccurTime(occurTime)
                .setFbCategoryIds(fbCategoryIdList)
                .setContent(feedbackInput.toString())
                .build(), configModel, fbCategoryIdList, checkedQuestionIds, object  : Business.ResultListener<String>{
            override fun onSuccess(bizResponse: BusinessResponse?, result: String?, apiName: String?) {
                // A null result on success calls neither resultCall method.
                result?.let { resultCall.onSuccess(it) }
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: String?, apiName: String?) {
                // A failure without a response object is not reported to resultCall.
                bizResponse?.let { resultCall.onError(it.errorMsg, it.errorCode) }
            }
        })
    }
}
