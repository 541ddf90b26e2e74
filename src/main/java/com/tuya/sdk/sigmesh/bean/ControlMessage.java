/*
 * Adds an opcode and parameters to Message's network fields; TuyaSigMeshConnect's transport
 * callback receives one as a segment acknowledgement and ignores it.
 */
package com.tuya.sdk.sigmesh.bean;

/**
 * A transport control message (such as a segment acknowledgement).
 */
public class ControlMessage extends Message {
    private int opCode;
    private byte[] parameters;

    public int getOpCode() {
        return opCode;
    }

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public void setParameters(byte[] parameters) {
        this.parameters = parameters;
    }
}
