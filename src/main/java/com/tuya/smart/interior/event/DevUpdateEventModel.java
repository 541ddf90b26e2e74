package com.tuya.smart.interior.event;

/**
 * Posted on the SDK event bus when a device's online state changes.
 */
public class DevUpdateEventModel {
    private final String devId;

    public DevUpdateEventModel(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
