/*
 * Deprecated generic callback: one success value, or a string error code and message.
 */
package com.tuya.smart.lighting.sdk.api;

/**
 * One->多数据结果转换
 */
@Deprecated
public interface ResultCallback<T> {

    void onSuccess(T t);

    void onError(String errorCode, String errorMessage);
}
