package com.calverex.sdk.matterlib;

/**
 * A Matter device known by its cloud device id; the multi-fabric device builds on it.
 */
public class ThingSmartMatterDevice {
    public final String devId;

    public ThingSmartMatterDevice(String devId) {
        this.devId = devId;
    }
}
