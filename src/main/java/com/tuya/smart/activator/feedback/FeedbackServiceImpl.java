/*
 * Builds a new FeedbackUseCase for every call and runs it at once, so no state is kept between
 * reports.
 */
package com.tuya.smart.activator.feedback;

import com.tuya.smart.activator.feedback.api.FeedbackService;
import com.tuya.smart.activator.feedback.api.bean.FeedbackParam;
import com.tuya.smart.activator.feedback.api.call.ResultCall;
import com.tuya.smart.activator.feedback.usecase.FeedbackUseCase;

/**
 * The feedback service: each report runs one FeedbackUseCase.
 */
public class FeedbackServiceImpl extends FeedbackService {

    @Override
    public void feedback(FeedbackParam feedbackParam, ResultCall<String> call) {
        // feedback returns nothing, so the result or error can only come back through call.
        new FeedbackUseCase(feedbackParam, call).execute();
    }
}
