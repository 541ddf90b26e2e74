/*
 * Plain data holder for one device record: eight string fields, an area id as a long, and a list
 * of ProjectSigMeshDeviceGroup entries. It has no validation or derived values, so each getter
 * returns exactly what its setter last stored. Unset fields stay null, or 0 for areaId.
 */
package com.tuya.smart.home.sdk.bean;

import java.util.List;

public class ProjectSigMeshDeviceInfo {

    private String devKey;
    private String nodeId;
    private String devId;
    private String productId;
    private String meshId;
    private String localKey;
    private String mac;
    /**
     * Unlike the other fields, this one is a primitive long, so it can never be null and reads 0
     * until set.
     */
    private long areaId;
    private String meshCategory;
    /**
     * setGroups stores the reference it is given, so later changes the caller makes to that list
     * show through getGroups.
     */
    private List<ProjectSigMeshDeviceGroup> groups;

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getMeshCategory() {
        return meshCategory;
    }

    public void setMeshCategory(String meshCategory) {
        this.meshCategory = meshCategory;
    }

    public List<ProjectSigMeshDeviceGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<ProjectSigMeshDeviceGroup> groups) {
        this.groups = groups;
    }
}
