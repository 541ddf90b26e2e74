package com.tuya.sdk.sigmesh.bean;

import com.tuya.smart.android.blemesh.bean.MeshBeacon;

/**
 * Beacon type 1: sent by a node of a mesh network.
 */
public class SecureNetworkBeacon extends MeshBeacon {
    public SecureNetworkBeacon(byte[] beaconData) {
        super(beaconData);
    }
}
