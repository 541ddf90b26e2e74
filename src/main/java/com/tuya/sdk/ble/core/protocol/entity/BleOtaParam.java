package com.tuya.sdk.ble.core.protocol.entity;

/**
 * A firmware upgrade: the file, its version, what it upgrades (0 firmware, 1 MCU) and the product.
 */
public class BleOtaParam {
    public byte[] firmwareData;
    public String version;
    public int type;
    public String productId;
}
