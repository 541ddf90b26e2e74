package com.calverex.smart.sdk.enums;

/**
 * The kind of value an optional entry of a Matter setup code holds.
 */
public enum OptionalQRCodeInfoTypeEnum {
    TYPE_UNKNOWN,
    TYPE_STRING,
    TYPE_INT32,
    TYPE_INT64,
    TYPE_UINT32,
    TYPE_UINT64;

    public static OptionalQRCodeInfoTypeEnum to(int ordinal) {
        return values()[ordinal];
    }
}
