/*
 * Keeps the UUID and the property flags of one Android GATT characteristic, read once when the
 * object is built, so the discovered profile can be handed out apart from the live GATT objects.
 */
package com.tuya.sdk.blelib.model;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * A characteristic of a discovered service.
 */
public class BleGattCharacter {
    private final UUID uuid;
    private final int property;

    public BleGattCharacter(BluetoothGattCharacteristic characteristic) {
        this.uuid = characteristic.getUuid();
        // The Android properties bitmask, with flags such as read, write and notify combined by
        // OR, as the platform reported it.
        this.property = characteristic.getProperties();
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getProperty() {
        return property;
    }
}
