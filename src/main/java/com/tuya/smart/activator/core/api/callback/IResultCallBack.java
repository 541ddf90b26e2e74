/*
 * Reports an outcome with no value: success, or an error code and message.
 */
package com.tuya.smart.activator.core.api.callback;

public interface IResultCallBack {
    void onSuccess();

    void onError(String errorCode, String errorMessage);
}
