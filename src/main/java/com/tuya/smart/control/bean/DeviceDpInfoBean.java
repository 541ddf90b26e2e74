package com.tuya.smart.control.bean;

/**
 * The cloud's display name of one data point of a device (tuya.m.linkage.multi.query.i18n).
 */
public class DeviceDpInfoBean {
    private String dpId;
    private String name;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
