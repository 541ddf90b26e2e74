package com.tuya.smart.android.blemesh.bean;

/**
 * A mesh beacon from a device's advertising data; its first byte is the beacon type.
 */
public abstract class MeshBeacon {
    protected final byte[] beaconData;

    protected MeshBeacon(byte[] beaconData) {
        this.beaconData = beaconData;
    }

    public int getBeaconType() {
        return beaconData[0];
    }
}
