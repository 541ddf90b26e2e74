package com.tuya.sdk.blelib.connect.response;

import com.tuya.sdk.blelib.model.BleGattProfile;

/**
 * Result of a connect: code 0 with the discovered profile, else a failure code and null.
 */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
