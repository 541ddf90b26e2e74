package com.tuya.smart.ipc.station.bean;

/**
 * The cover picture of a base station's sub-camera: the address of its last picture.
 */
public class SubDeviceCoverBean {
    private String devId;
    private String coverUrl;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
