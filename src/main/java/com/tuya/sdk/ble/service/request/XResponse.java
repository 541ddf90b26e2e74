package com.tuya.sdk.ble.service.request;

/**
 * The outcome of one request's writes: every packet written, or the error that stopped it.
 */
public interface XResponse {
    void onError(Exception e);

    void onCommandSuccess();
}
