package com.calverex.smart.interior.event;

/**
 * Event: a device of the home changed; c is its id, d what happened (1 removed).
 */
public class DeviceUpdateEventModel {
    public String c;
    public int d;
}
