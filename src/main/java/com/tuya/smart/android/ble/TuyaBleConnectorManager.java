package com.tuya.smart.android.ble;

import com.tuya.sdk.ble.core.protocol.TuyaConnectService;

/**
 * Starts the Bluetooth connect service (its GATT client on the application), once; later calls
 * find it running.
 */
public class TuyaBleConnectorManager implements ITuyaBleConnectorManager {

    @Override
    public void init() {
        TuyaConnectService.getService();
    }
}
