package com.tuya.sdk.sigmesh.bean;

/**
 * A message of the access layer, opened: its opcode (the first byte of a vendor opcode, whose
 * company follows), parameters, and whether it was sealed with an application key (akf, aid) or
 * a device key.
 */
public class AccessMessage extends Message {
    private int akf;
    private int aid;
    private int opCode;
    private int companyIdentifier;
    private byte[] parameters;

    public int getAkf() {
        return akf;
    }

    public void setAkf(int akf) {
        this.akf = akf;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getOpCode() {
        return opCode;
    }

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    public int getCompanyIdentifier() {
        return companyIdentifier;
    }

    public void setCompanyIdentifier(int companyIdentifier) {
        this.companyIdentifier = companyIdentifier;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public void setParameters(byte[] parameters) {
        this.parameters = parameters;
    }
}
