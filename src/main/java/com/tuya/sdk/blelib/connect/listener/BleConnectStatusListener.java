package com.tuya.sdk.blelib.connect.listener;

/**
 * Told when a link comes up (BluetoothClient.STATUS_CONNECTED) or goes down (STATUS_DISCONNECTED).
 */
public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
