package com.tuya.sdk.ble.core.bean;

/**
 * The device info of the first protocols (P1), as their frame parser gives it: versions, the
 * device's random and its auth key.
 */
public class BLEDevInfoBean {
    private String deviceVersionString;
    private String protocalVersionString;
    private byte[] random;
    private String authKeyString;

    public String getDeviceVersionString() {
        return deviceVersionString;
    }

    public void setDeviceVersionString(String deviceVersionString) {
        this.deviceVersionString = deviceVersionString;
    }

    public String getProtocalVersionString() {
        return protocalVersionString;
    }

    public void setProtocalVersionString(String protocalVersionString) {
        this.protocalVersionString = protocalVersionString;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public String getAuthKeyString() {
        return authKeyString;
    }

    public void setAuthKeyString(String authKeyString) {
        this.authKeyString = authKeyString;
    }
}
