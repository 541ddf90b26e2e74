package com.tuya.smart.sdk.api;

/**
 * Receives each bean that a listener delivers.
 */
public interface ITuyaGetBeanCallback<T> {
    void onResult(T t);
}
