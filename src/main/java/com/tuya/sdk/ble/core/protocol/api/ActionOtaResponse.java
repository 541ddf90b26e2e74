package com.tuya.sdk.ble.core.protocol.api;

/**
 * Progress of a firmware upgrade in a delegate.
 */
public interface ActionOtaResponse {
    void onOtaReady(int type);

    void onOtaError(int code, String message);

    void onOtaSuccess(int type);

    void onOtaPercent(int percent);
}
