package com.tuya.sdk.ble.core.analysis;

/**
 * Counts a reconnect to a bound Bluetooth device: its start, and its end in success or failure
 * with the time it took, as an analytics event.
 */
public class BleConnectStatHelper {
    public static final BleConnectStatHelper INSTANCE = new BleConnectStatHelper();
    private final BleConfigStatHelper times = new BleConfigStatHelper();

    public void connectStatStart(String uuid, boolean security, boolean directly) {
        times.configStatStart(uuid, security);
    }

    public void connectStatSuccess(String uuid, String productId) {
        times.end("ble_connect_success", uuid, productId, 0, null);
    }

    public void connectStatFail(String uuid, String productId, int code, String msg) {
        times.end("ble_connect_fail", uuid, productId, code, msg);
    }
}
