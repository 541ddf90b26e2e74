package com.tuya.smart.sdk.bean.message;

/**
 * The kinds of messages of the account, with the type number that the cloud uses.
 */
public enum MessageType {
    MSG_REPORT(1), MSG_FAMILY(2), MSG_NOTIFY(3);

    private final int type;

    MessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
