package com.tuya.smart.android.device.enums;

/**
 * What a timer belongs to, with the type name that the cloud files it under.
 */
public enum TimerDeviceTypeEnum {
    DEVICE("device"),
    GROUP("device_group");

    private final String type;

    TimerDeviceTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
