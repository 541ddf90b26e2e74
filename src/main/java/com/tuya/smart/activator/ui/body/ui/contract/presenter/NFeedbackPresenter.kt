/*
 * Sends a configuration-failure feedback report and passes the outcome to the view. The five
 * optional inputs are packed into a FeedbackParam through its builder and handed to
 * FeedbackManager, and the callback is mapped onto the view's success or failure hook.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import com.tuya.smart.activator.feedback.api.FeedbackManager
import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall
import com.tuya.smart.activator.ui.body.ui.contract.view.IFeedbackView
import com.tuya.smart.android.mvp.presenter.BasePresenter

class NFeedbackPresenter(val mConfigFailureView: IFeedbackView) : BasePresenter() {
    fun feedback(
        configWay: Int?,
        failureType: String?,
        checkContentArray: List<String?>?,
        checkItem: List<Boolean?>?,
        inputContent: String?
    ) {
        FeedbackManager.feedback(
            FeedbackParam.Builder().apply {
                setConfigWay(configWay)
                setFailureType(failureType)
                setCheckContentArray(checkContentArray)
                setCheckItems(checkItem)
                setInputContent(inputContent)
            }.build(),
            object : ResultCall<String> {
                // Only the outcome reaches the view: the result string here, and the message and
                // code in onError, are not passed on.
                override fun onSuccess(result: String) {
                    mConfigFailureView.onFeedbackSuccess()
                }

                override fun onError(errorMessage: String, errorCode: String) {
                    mConfigFailureView.onFeedbackFailure()
                }
            }
        )
    }
}
