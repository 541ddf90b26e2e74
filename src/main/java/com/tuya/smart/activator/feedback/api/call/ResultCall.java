package com.tuya.smart.activator.feedback.api.call;

/**
 * The answer of a feedback request.
 */
public interface ResultCall<T> {
    void onSuccess(T result);

    void onError(String errorMessage, String errorCode);
}
