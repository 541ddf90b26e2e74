package com.calverex.smart.sdk.api;

/**
 * Answer to connecting to a Matter device by its cloud id.
 */
public interface IMatterConnectedCallback {
    void onDeviceConnected(String devId);

    void onConnectionFailure(String devId, String errorMessage);
}
