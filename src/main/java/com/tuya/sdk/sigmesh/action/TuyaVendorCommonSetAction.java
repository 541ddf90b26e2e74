/*
 * Sends a caller-supplied raw byte payload as an acknowledged vendor message to model 0x07D00004,
 * using opcode 0xC9 unless another is given and reply opcode 0xCD.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.SecureUtils;

public class TuyaVendorCommonSetAction extends VendorModelMessageAcked {

    private static final String TAG = "LightModeSetAction";

    protected static int OP_CODE = 0xC9;
    protected static int BACK_OP_CODE = 0xCD;

    private static final int mCompanyIdentifier = 0x07D0;

    private byte[] command = null;

    public TuyaVendorCommonSetAction(byte[] command, int opCode) {
        super(0x07D00004, mCompanyIdentifier, opCode, BACK_OP_CODE, null);
        this.command = command;
    }

    public TuyaVendorCommonSetAction(byte[] command) {
        this(command, OP_CODE);
    }

    protected int getOPCode() {
        return OP_CODE;

    }

    @Override
    public byte[] assembleMessageParameters() {
        // The AID is computed from the app key each time parameters are assembled.
        mAid = SecureUtils.calculateK4(mAppKey);
        // A null command yields an empty parameter array instead of null.
        if (command == null) {
            return new byte[]{};
        }
        return command;
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }
}
