package com.tuya.smart.sdk.enums;

/**
 * How a command reaches a device: over the local network or through the cloud.
 */
public enum TYDevicePublishModeEnum {
    TYDevicePublishModeLocal,
    TYDevicePublishModeInternet
}
