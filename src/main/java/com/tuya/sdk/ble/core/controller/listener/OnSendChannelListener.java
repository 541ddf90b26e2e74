/*
 * Reports whether a channel send succeeded, or its error code and message.
 */
package com.tuya.sdk.ble.core.controller.listener;

public interface OnSendChannelListener {

    void onSuccess();

    void onFailure(int code, String msg);

}
