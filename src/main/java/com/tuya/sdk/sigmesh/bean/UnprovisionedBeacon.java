package com.tuya.sdk.sigmesh.bean;

import com.tuya.smart.android.blemesh.bean.MeshBeacon;

/**
 * Beacon type 0: sent by a device that is not in a mesh network yet.
 */
public class UnprovisionedBeacon extends MeshBeacon {
    public UnprovisionedBeacon(byte[] beaconData) {
        super(beaconData);
    }
}
