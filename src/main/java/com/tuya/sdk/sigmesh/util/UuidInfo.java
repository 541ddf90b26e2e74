package com.tuya.sdk.sigmesh.util;

import java.util.UUID;

/**
 * Bluetooth UUIDs of the SIG mesh services.
 */
public class UuidInfo {
    /** Mesh Proxy Service (0x1828), advertised by provisioned nodes that relay for a phone. */
    public static final UUID MESH_PROXY_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
}
