/*
 * Delivers one typed result on success, or an error code and its message.
 */
package com.tuya.smart.activator.core.api.callback;

public interface IDataCallBack<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
