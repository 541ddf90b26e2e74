/*
 * Generic acknowledged vendor message whose model, company, opcodes and payload all come from the
 * caller; the opcodes are stored here so the getters return each instance's own values.
 */
package com.tuya.sdk.sigmesh.action;

public class VendorModelSetAction extends VendorModelMessageAcked {

    private static final String TAG = VendorModelSetAction.class.getSimpleName();

    private int opCode;
    private int backCode;

    public VendorModelSetAction(int modelId, int companyIdentifier, int opCode, int backOpCode, byte[] command) {
        super(modelId, companyIdentifier, opCode, backOpCode, command);
        this.opCode = opCode;
        this.backCode = backOpCode;
    }

    @Override
    public int getOpCode() {
        return opCode;
    }

    @Override
    public int getBackOpCode() {
        return backCode;
    }

}
