package com.tuya.smart.sdk.api;

/**
 * Answer of a pairing token request.
 */
public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
