/*
 * Forwards feedback calls to the FeedbackService found through MicroServiceManager by interface
 * name. The service is looked up once and then reused.
 */
package com.tuya.smart.activator.feedback.api

import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall
import com.tuya.smart.api.service.MicroServiceManager

object FeedbackManager : IFeedbackManager {

    /**
     * Resolved on the first feedback call, not at startup. The cast throws if nothing of that type
     * is registered under the name.
     */
    private val mFeedbackService: FeedbackService by lazy {
        MicroServiceManager.getInstance()
                .findServiceByInterface(FeedbackService::class.java.name) as FeedbackService
    }

    override fun feedback(feedbackParam: FeedbackParam, call: ResultCall<String>) {
        mFeedbackService.feedback(feedbackParam, call)
    }
}
