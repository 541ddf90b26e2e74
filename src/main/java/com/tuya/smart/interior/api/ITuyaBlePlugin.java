/*
 * Hands the Bluetooth LE connector manager to the SDK's other parts.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.ble.ITuyaBleConnectorManager;

public interface ITuyaBlePlugin {
    ITuyaBleConnectorManager getTuyaBleConnectorManager();
}
