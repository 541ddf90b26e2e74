/*
 * Immutable carrier for a mesh pass-through event: mesh id, opcode and raw payload bytes, returned
 * as stored; the array is shared with the caller, not copied.
 */
package com.tuya.sdk.bluemesh.interior.event;

/**
 * 透传event
 */

public class MeshPassThroughEventModel {
    private final String meshId;
    private final byte[] raw;
    private final int opCode;

    public MeshPassThroughEventModel(String meshId, int opCode, byte[] raw) {
        this.meshId = meshId;
        this.raw = raw;
        this.opCode = opCode;
    }

    public String getMeshId() {
        return meshId;
    }

    public byte[] getRaw() {
        return raw;
    }

    public int getOpCode() {
        return opCode;
    }
}
