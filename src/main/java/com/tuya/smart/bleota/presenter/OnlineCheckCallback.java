package com.tuya.smart.bleota.presenter;

/**
 * The answer of DeviceOnlineCheck: whether the device came online locally before the timeout.
 */
public interface OnlineCheckCallback {
    void onResult(boolean isOnline);
}
