package com.tuya.smart.activator.core.usecase.bean;

/**
 * The device that a bind by uuid gave.
 */
public class CommonDeviceBean {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
