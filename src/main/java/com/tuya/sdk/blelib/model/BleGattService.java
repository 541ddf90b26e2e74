/*
 * Keeps the UUID of one discovered GATT service and a BleGattCharacter for each of its
 * characteristics, both copied once in the constructor, so readers walk the profile without
 * touching Android objects.
 */
package com.tuya.sdk.blelib.model;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A discovered service and its characteristics.
 */
public class BleGattService {
    private final UUID uuid;
    private final List<BleGattCharacter> characters = new ArrayList<>();

    public BleGattService(BluetoothGattService service) {
        this.uuid = service.getUuid();
        // The characteristics keep the order in which the platform lists them.
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            characters.add(new BleGattCharacter(characteristic));
        }
    }

    public UUID getUUID() {
        return uuid;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<BleGattCharacter> getCharacters() {
        return characters;
    }
}
