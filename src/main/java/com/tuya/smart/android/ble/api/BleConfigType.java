package com.tuya.smart.android.ble.api;

/**
 * Values of a found device's providerName (who found it) and configType (how it is paired).
 */
public enum BleConfigType {
    PROVIDER_SINGLE_BLE("SingleBleProvider"),
    PROVIDER_MESH("MeshProvider"),
    CONFIG_TYPE_SINGLE("config_type_single"),
    CONFIG_TYPE_TOGETHER("config_type_together");

    private final String type;

    BleConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
