package com.tuya.smart.android.ble.api;

/**
 * Receives the raw data that a Bluetooth device reports over its transfer channel.
 */
public interface OnBleDataTransferListener {
    void onReceive(byte[] data);
}
