package com.tuya.smart.sdk.enums;

/**
 * Activation state that a device announces in its LAN broadcast.
 */
public enum DeviceActiveEnum {
    NOT_ACTIVE(0),
    ACTIVED(2);

    private final int type;

    DeviceActiveEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
