/*
 * Builds an acknowledged vendor message for company 0x07D0 with opcode 0xC0 and reply opcode 0xC1.
 * Its parameters are a mesh category followed by a mesh address, and it is sent through the
 * fast-proxy command path.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

import java.nio.ByteBuffer;

public class TuyaFastSearchForAction extends VendorModelMessageAcked {

    private static final String TAG = TuyaFastSearchForAction.class.getSimpleName();

    protected static int OP_CODE = 0xC0;
    protected static int BACK_OP_CODE = 0xC1;

    private static final int mCompanyIdentifier = 0x07D0;

    private byte[] meshCategory;
    private byte[] meshAddress;

    public TuyaFastSearchForAction(byte[] meshCategory, byte[] meshAddress) {
        super(0x07D00004, mCompanyIdentifier, OP_CODE, BACK_OP_CODE, null);
        this.meshCategory = meshCategory;
        this.meshAddress = meshAddress;
    }

    @Override
    public byte[] assembleMessageParameters() {
        // The AID is derived from the app key with k4 before the payload is built, so mAppKey must
        // be set first.
        mAid = SecureUtils.calculateK4(mAppKey);
        // meshCategory followed by meshAddress
        ByteBuffer parameters = ByteBuffer.allocate(4);
        // Both arrays together must fit in 4 bytes: more throws BufferOverflowException, and fewer
        // leaves the trailing bytes zero; for example, 2 + 2 bytes fill it exactly.
        parameters.put(meshCategory);
        parameters.put(meshAddress);
        return parameters.array();
    }

    @Override
    protected CommandBean getCommandBean(String op, byte[] data, CommandBean.CommandType type) {
        // Builds the command with getFastProxyCommand instead of the inherited default.
        return getFastProxyCommand(op, data, type);
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }
}
