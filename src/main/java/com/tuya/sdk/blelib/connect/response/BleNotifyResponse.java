package com.tuya.sdk.blelib.connect.response;

import java.util.UUID;

/**
 * Opening a characteristic's notifications: onResponse once, then each notified value.
 */
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
