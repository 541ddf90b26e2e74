package com.tuya.smart.activator.guide.api.callback;

/**
 * The answer of a guide request: the result (null when the cloud gave none) or the error.
 */
public interface IResultResponse<T> {
    void onSuccess(T result);

    void onError(String errorMessage, String errorCode);
}
