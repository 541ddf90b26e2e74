package com.tuya.smart.home.sdk.constant;

/**
 * The kind of target a timer acts on.
 */
public enum TimerTypeEnum {
    DEVICE,
    DEVICE_GROUP,
    MESH,
    MESH_GROUP
}
