package com.tuya.smart.control.bean;

/**
 * The data points of a sync link (tuya.m.linkage.dev.sync.dp.query): the main device's and the linked
 * device's data point ids, comma-joined, and the JSON map of linked to main data point.
 */
public class LinkInfoBean {
    private String dpIds;
    private String subDpIds;
    private String dpIdMap;

    public String getDpIds() {
        return dpIds;
    }

    public void setDpIds(String dpIds) {
        this.dpIds = dpIds;
    }

    public String getSubDpIds() {
        return subDpIds;
    }

    public void setSubDpIds(String subDpIds) {
        this.subDpIds = subDpIds;
    }

    public String getDpIdMap() {
        return dpIdMap;
    }

    public void setDpIdMap(String dpIdMap) {
        this.dpIdMap = dpIdMap;
    }
}
