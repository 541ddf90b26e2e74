package com.tuya.sdk.blelib.connect.response;

/**
 * Result of a signal read: code 0 with the RSSI in dBm.
 */
public interface BleReadRssiResponse {
    void onResponse(int code, Integer data);
}
