package com.tuya.smart.sdk.enums;

/**
 * The temperature units a user can choose.
 */
public enum TempUnitEnum {
    Celsius,
    Fahrenheit
}
