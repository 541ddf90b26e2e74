package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.protocol.entity.DevRequest;

/**
 * Told when the device asks the app for something (the time).
 */
public interface OnBleDeviceRequestListener {
    void onRequest(DevRequest devRequest);
}
