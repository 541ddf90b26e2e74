package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.tuyamesh.bean.CommandBean;

/**
 * An acknowledged message of a vendor model: a 3-byte vendor opcode (opcode, company) with the
 * parameters given or assembled by the subclass, answered by the node with backOpCode.
 */
public class VendorModelMessageAcked extends GenericMessageAction {
    private final int modelId;
    private final int companyIdentifier;
    private final int opCode;
    private final int backOpCode;
    private final byte[] parameters;

    public VendorModelMessageAcked(int modelId, int companyIdentifier, int opCode, int backOpCode, byte[] parameters) {
        this.modelId = modelId;
        this.companyIdentifier = companyIdentifier;
        this.opCode = opCode;
        this.backOpCode = backOpCode;
        this.parameters = parameters;
    }

    public int getModelId() {
        return modelId;
    }

    @Override
    public int getCompanyIdentifier() {
        return companyIdentifier;
    }

    @Override
    public int getOpCode() {
        return opCode;
    }

    @Override
    public int getBackOpCode() {
        return backOpCode;
    }

    @Override
    public byte[] assembleMessageParameters() {
        return parameters == null ? new byte[0] : parameters;
    }

    /** The PDU goes to the provisioning service of a device still in the default network. */
    protected CommandBean getFastProxyCommand(String op, byte[] data, CommandBean.CommandType type) {
        return new CommandBean(op, data, CommandBean.CommandType.FAST_PROXY);
    }
}
