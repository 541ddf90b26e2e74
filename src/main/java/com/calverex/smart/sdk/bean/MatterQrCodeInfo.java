/*
 * Holds one optional entry of a setup code as plain fields with getters and setters. The tag is an
 * int key and the kind an OptionalQRCodeInfoTypeEnum, with a String slot and an int slot beside
 * them for the value.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.enums.OptionalQRCodeInfoTypeEnum;

/**
 * One optional entry of a Matter setup code (tag, kind and value).
 */
public class MatterQrCodeInfo {
    private int tag;
    private OptionalQRCodeInfoTypeEnum type;
    private String data;
    private int intDataValue;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public OptionalQRCodeInfoTypeEnum getType() {
        return type;
    }

    public void setType(OptionalQRCodeInfoTypeEnum type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIntDataValue() {
        return intDataValue;
    }

    public void setIntDataValue(int intDataValue) {
        this.intDataValue = intDataValue;
    }
}
