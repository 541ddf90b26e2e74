/*
 * Implemented by FeedbackServiceImpl, which turns each call into one FeedbackUseCase run; the
 * answer comes back through call, not as a return value.
 */
package com.tuya.smart.activator.feedback.api;

import com.tuya.smart.activator.feedback.api.bean.FeedbackParam;
import com.tuya.smart.activator.feedback.api.call.ResultCall;

/**
 * Sends a pairing failure report.
 */
public interface IFeedbackManager {
    void feedback(FeedbackParam feedbackParam, ResultCall<String> call);
}
