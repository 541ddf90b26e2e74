package com.tuyasmart.stencil.bean;

/**
 * The virtual device the cloud added for a product (its devId).
 */
public class DevVirtualAdd {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
