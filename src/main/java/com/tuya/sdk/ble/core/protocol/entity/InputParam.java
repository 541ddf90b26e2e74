/*
 * Plain holder pairing a device uuid with a reconnect flag that defaults to false.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class InputParam {
    public String uuid;
    public boolean reconnect = false;
}
