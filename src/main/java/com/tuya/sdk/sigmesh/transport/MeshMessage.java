package com.tuya.sdk.sigmesh.transport;

import com.tuya.sdk.sigmesh.bean.AccessMessage;

/**
 * A model message read from an access message: its sender and receiver, and its meaning in the
 * subclass.
 */
public class MeshMessage {
    private final AccessMessage message;

    public MeshMessage(AccessMessage message) {
        this.message = message;
    }

    public byte[] getSrc() {
        return message.getSrc();
    }

    public byte[] getDst() {
        return message.getDst();
    }

    public int getOpCode() {
        return message.getOpCode();
    }

    public byte[] getParameters() {
        return message.getParameters();
    }
}
