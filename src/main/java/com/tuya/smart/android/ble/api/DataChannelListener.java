package com.tuya.smart.android.ble.api;

/**
 * Outcome of opening a data channel to a Bluetooth device; called once.
 */
public interface DataChannelListener {
    void onSuccess(String message);

    void onFail(int code, String message);
}
