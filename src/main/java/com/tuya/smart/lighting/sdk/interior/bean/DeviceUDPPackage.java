package com.tuya.smart.lighting.sdk.interior.bean;

/**
 * A gateway heard on the LAN and when its broadcast was last received (milliseconds).
 */
public class DeviceUDPPackage {
    private final String devId;
    private final long timestamp;

    public DeviceUDPPackage(String devId, long timestamp) {
        this.devId = devId;
        this.timestamp = timestamp;
    }

    public String getDevId() {
        return devId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
