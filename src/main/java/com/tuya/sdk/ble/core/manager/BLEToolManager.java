package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.blelib.BluetoothClient;

/**
 * The protocol layer's way to the Bluetooth client that the connect service made.
 */
public final class BLEToolManager {
    private static final BLEToolManager INSTANCE = new BLEToolManager();

    private BLEToolManager() {
    }

    public static BLEToolManager getInstance() {
        return INSTANCE;
    }

    public BluetoothClient getTool() {
        return BleInstance.getInstance().getTool();
    }
}
