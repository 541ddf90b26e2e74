package com.tuya.sdk.blelib.connect.response;

/**
 * Result of an MTU request: code 0 with the MTU the device agreed to.
 */
public interface BleMtuResponse {
    void onResponse(int code, Integer data);
}
