package com.tuya.sdk.tuyamesh.bean;

/**
 * One PDU ready for the link: the opcode it carries (hex, for the log), its bytes, and the GATT
 * service it is written to (the proxy service, or the provisioning service of a device still in
 * the default network of fast provisioning).
 */
public class CommandBean {
    public enum CommandType {
        PROXY, FAST_PROXY
    }

    private final String op;
    private final byte[] data;
    private final CommandType type;

    public CommandBean(String op, byte[] data, CommandType type) {
        this.op = op;
        this.data = data;
        this.type = type;
    }

    public String getOp() {
        return op;
    }

    public byte[] getData() {
        return data;
    }

    public CommandType getType() {
        return type;
    }
}
