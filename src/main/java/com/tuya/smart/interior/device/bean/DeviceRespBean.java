/*
 * Carries one device's cloud record as JSON-mapped fields with getters and setters; the only logic
 * is isMatter, which reads accessType, and the isOnline key is bound to onlineState through
 * JSONField on its accessors.
 */
package com.tuya.smart.interior.device.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

/**
 * A device as the device list cache serves it.
 */
public class DeviceRespBean {
    /**
     * Primitive, so a record without this key reads as 0, which isMatter treats as not Matter.
     */
    private int accessType;
    private String devId;
    private String name;
    private String productId;
    private String uuid;
    private String iconUrl;
    private String nodeId;
    /**
     * meshId and nodeId appear both here and inside deviceTopo; the two copies are separate fields
     * and nothing keeps them in step.
     */
    private String meshId;
    private String localKey;
    private String devKey;
    private String category;
    private String mac;
    /**
     * A long that defaults to 0 when absent, so 0 cannot be told apart from a missing area.
     */
    private long areaId;
    /**
     * Boxed Boolean: null means the record had no isOnline value, so a null check must come before
     * unboxing.
     */
    private Boolean onlineState;
    /**
     * Values keep whatever types the JSON parser gave them (boolean, number, string), so readers
     * cast per data point.
     */
    private Map<String, Object> dps;
    /**
     * Null when absent, like the other list and object fields.
     */
    private List<DpPower> dpPowers;
    private DeviceTopoMoudle deviceTopo;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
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

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    /** The cloud's isOnline (named apart from the boolean isOnline() of the group device beans). */
    @JSONField(name = "isOnline")
    public Boolean getOnlineState() {
        return onlineState;
    }

    /**
     * The setter carries the same name as the getter, so parsing and writing both use the isOnline
     * key.
     */
    @JSONField(name = "isOnline")
    public void setOnlineState(Boolean onlineState) {
        this.onlineState = onlineState;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public List<DpPower> getDpPowers() {
        return dpPowers;
    }

    public void setDpPowers(List<DpPower> dpPowers) {
        this.dpPowers = dpPowers;
    }

    public DeviceTopoMoudle getDeviceTopo() {
        return deviceTopo;
    }

    public void setDeviceTopo(DeviceTopoMoudle deviceTopo) {
        this.deviceTopo = deviceTopo;
    }

    /** Where the device sits in its mesh. */
    /** How a Matter device came to the platform (its own, or a third party's). */
    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    /** A Matter device: the platform's own (1) or another maker's (2). */
    public boolean isMatter() {
        // For example accessType 2 gives true, while 0 or 3 gives false; only the two values pass.
        return accessType == 1 || accessType == 2;
    }

    /**
     * The device's place in a topology: its mesh and node ids and the id of its parent device,
     * each null when absent.
     */
    public static class DeviceTopoMoudle {
        private String meshId;
        private String nodeId;
        private String parentDevId;

        public String getParentDevId() {
            return parentDevId;
        }

        public void setParentDevId(String parentDevId) {
            this.parentDevId = parentDevId;
        }

        public String getMeshId() {
            return meshId;
        }

        public void setMeshId(String meshId) {
            this.meshId = meshId;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }
    }
}
