package com.tuya.smart.family.base.api.domainapi;

/**
 * Result of a family (home) domain call.
 */
public interface IFamilyDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
