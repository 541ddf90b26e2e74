/*
 * Generic outcome callback: a typed result on success, or a string error code and message.
 */
package com.tuya.smart.android.user.callback;

public interface ITuyaUserResultCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
