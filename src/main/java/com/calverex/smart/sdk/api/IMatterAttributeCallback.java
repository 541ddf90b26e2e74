package com.calverex.smart.sdk.api;

/**
 * Answer to reading one attribute of a Matter device.
 */
public interface IMatterAttributeCallback<T> {
    void onSuccess(T value);

    void onError(String code, String error);
}
