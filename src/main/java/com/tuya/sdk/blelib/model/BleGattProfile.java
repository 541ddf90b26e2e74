/*
 * Copies the service list of a discovery result into one BleGattService each, in the order given,
 * and each of those in turn copies its characteristics, so a connect result carries the whole
 * tree.
 */
package com.tuya.sdk.blelib.model;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

/**
 * The services that service discovery found on a device.
 */
public class BleGattProfile {
    private final List<BleGattService> services = new ArrayList<>();

    public BleGattProfile(List<BluetoothGattService> gattServices) {
        for (BluetoothGattService service : gattServices) {
            services.add(new BleGattService(service));
        }
    }

    /**
     * Returns the list held by this profile itself, so a caller that changes it changes what later
     * callers see.
     */
    public List<BleGattService> getServices() {
        return services;
    }
}
