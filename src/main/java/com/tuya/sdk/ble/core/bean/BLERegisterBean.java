package com.tuya.sdk.ble.core.bean;

/** The cloud's answer to registering a new Bluetooth device: the device id it made. */
public class BLERegisterBean {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
