/*
 * Outcome of a call that returns no data: success, or a code and message.
 */
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
