/*
 * Reports a received-channel result: data, or an error code and message.
 */
package com.tuya.sdk.ble.core.controller.listener;

public interface OnRevChannelListener {
    void onSuccess(Object respData);

    void onFailure(int code, String msg);
}
