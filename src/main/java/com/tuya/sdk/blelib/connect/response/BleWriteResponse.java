package com.tuya.sdk.blelib.connect.response;

/**
 * Result of one characteristic write.
 */
public interface BleWriteResponse {
    void onResponse(int code);
}
