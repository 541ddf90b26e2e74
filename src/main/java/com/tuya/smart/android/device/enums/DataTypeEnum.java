package com.tuya.smart.android.device.enums;

/**
 * The kind of a data point's data as its schema names it.
 */
public enum DataTypeEnum {
    RAW("raw");

    private final String type;

    DataTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
