package com.tuya.smart.control.bean;

/**
 * A device of the project that can join a multi-control group (tuya.m.linkage.dev.list).
 */
public class PanelLinkageDeviceBean {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
