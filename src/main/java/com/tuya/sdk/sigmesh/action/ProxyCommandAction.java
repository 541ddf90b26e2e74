package com.tuya.sdk.sigmesh.action;

/**
 * A model message the phone sends through the mesh proxy: its opcode, the opcode of the answer it
 * waits for, and its parameters.
 */
public abstract class ProxyCommandAction {
    public abstract int getOpCode();

    public abstract int getBackOpCode();

    public abstract byte[] assembleMessageParameters();
}
