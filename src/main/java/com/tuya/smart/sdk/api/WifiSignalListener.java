/*
 * Receives a found Wi-Fi signal value as text, or an error.
 */
package com.tuya.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String errorCode, String errorMsg);
}
