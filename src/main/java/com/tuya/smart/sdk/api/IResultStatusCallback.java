/*
 * Same shape as IResultCallback, with its two methods declared in the other order.
 */
package com.tuya.smart.sdk.api;

public interface IResultStatusCallback {
    void onSuccess();

    void onError(String code, String error);
}
