/*
 * Holds one device group's cloud record as a mutable bean: identity, product, mesh and local ids,
 * home and room, member ids and member devices, and the group's data point values and names. Each
 * member is a stored value with a plain getter and setter; no read is derived from another.
 * devIds, deviceBeans and deviceNum are stored independently, and nothing here keeps them in step
 * when membership changes.
 */
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of devices that are controlled together.
 */
public class GroupBean {
    /**
     * A long that stays 0 until set, so 0 is what an unfilled group reports.
     */
    private long id;
    private String name;
    private String productId;
    private String meshId;
    private String localId;
    private String localKey;
    private String category;
    private String iconUrl;
    /**
     * type and groupType are two separate ints, both 0 until set; nothing in this class reads
     * either of them.
     */
    private int type;
    private String pv;
    private long time;
    private boolean share;
    /**
     * homeId and roomId are plain longs, 0 when the record does not set them.
     */
    private long homeId;
    private long roomId;
    /**
     * A stored count, not computed from devIds or deviceBeans, so it can differ from their sizes.
     */
    private int deviceNum;
    /**
     * The lists and the dps, dpCodes and dpName maps start empty rather than null; each getter
     * returns the collection itself, so edits through it change this group, and a setter given
     * null makes the getter return null.
     */
    private List<String> devIds = new ArrayList<>();
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    private Map<String, Object> dps = new HashMap<>();
    private Map<String, Object> dpCodes = new HashMap<>();
    /**
     * Unlike the other maps, panelConfig has no default and reads null until set.
     */
    private Map<String, Object> panelConfig;
    private String masterDevId;
    private String masterNodeId;
    private Map<String, String> dpName = new HashMap<>();
    private String groupPackId;
    private int groupType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, Object> getDpCodes() {
        return dpCodes;
    }

    public void setDpCodes(Map<String, Object> dpCodes) {
        this.dpCodes = dpCodes;
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public String getMasterDevId() {
        return masterDevId;
    }

    public void setMasterDevId(String masterDevId) {
        this.masterDevId = masterDevId;
    }

    public String getMasterNodeId() {
        return masterNodeId;
    }

    public void setMasterNodeId(String masterNodeId) {
        this.masterNodeId = masterNodeId;
    }

    public Map<String, String> getDpName() {
        return dpName;
    }

    public void setDpName(Map<String, String> dpName) {
        this.dpName = dpName;
    }

    public String getGroupPackId() {
        return groupPackId;
    }

    public void setGroupPackId(String groupPackId) {
        this.groupPackId = groupPackId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
