/*
 * Row kinds stored in ClientDevUIBean's deprecated type field: a device or a user-defined entry.
 */
package com.tuya.smart.transfer.lighting.bean;

public enum ClientViewType {
    DEVICE,
    USER_DEFINED
}
