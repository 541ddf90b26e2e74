package com.tuya.sdk.sigmesh.util;

import java.util.UUID;

/**
 * Bluetooth UUIDs of the SIG mesh services.
 */
public class UuidInfo {
    /** Mesh Proxy Service (0x1828), advertised by provisioned nodes that relay for a phone. */
    public static final UUID MESH_PROXY_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public static final UUID MESH_PROXY_DATA_IN = UUID.fromString("00002add-0000-1000-8000-00805f9b34fb");
    public static final UUID MESH_PROXY_DATA_OUT = UUID.fromString("00002ade-0000-1000-8000-00805f9b34fb");
    /** Mesh Provisioning Service (0x1827), which a device of the default network offers for fast provisioning. */
    public static final UUID MESH_PROVISION_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    public static final UUID MESH_PROVISION_DATA_IN = UUID.fromString("00002adb-0000-1000-8000-00805f9b34fb");
    public static final UUID MESH_PROVISION_DATA_OUT = UUID.fromString("00002adc-0000-1000-8000-00805f9b34fb");
}
