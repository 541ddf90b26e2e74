/*
 * Reports a connection result: a response map, or code, message and handle.
 */
package com.tuya.sdk.ble.core.controller.listener;

import java.util.Map;

public interface OnConnectListener {

    void onSuccess(Map<String, Object> respData);

    void onFailure(int code, String msg, Object handle);

}
