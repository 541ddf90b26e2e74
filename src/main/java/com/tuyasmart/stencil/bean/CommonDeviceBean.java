package com.tuyasmart.stencil.bean;

/**
 * A device the cloud names in an answer (e.g. one bound by a scanned code).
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
