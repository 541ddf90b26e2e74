package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * The pairing failure feedback screen: whether the report was taken.
 */
public interface IFeedbackView {
    void onFeedbackSuccess();

    void onFeedbackFailure();
}
