/*
 * Registered as the ITuyaBlePlugin component; each instance keeps one connector manager and
 * returns that same object from every call.
 */
package com.tuya.smart.android.ble;

import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaBlePlugin;

/**
 * Serves the Bluetooth connector as the ITuyaBlePlugin component.
 */
@TuyaComponentsService(ITuyaBlePlugin.class)
public class TuyaBlePlugin implements ITuyaBlePlugin {
    /**
     * Made with the plugin, but nothing starts until init is called on it.
     */
    private final ITuyaBleConnectorManager connectorManager = new TuyaBleConnectorManager();

    @Override
    public ITuyaBleConnectorManager getTuyaBleConnectorManager() {
        return connectorManager;
    }
}
