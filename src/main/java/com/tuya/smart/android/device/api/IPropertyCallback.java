/*
 * Callback for one asynchronous result: the typed value, or an error code with its message.
 */
package com.tuya.smart.android.device.api;

public interface IPropertyCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
