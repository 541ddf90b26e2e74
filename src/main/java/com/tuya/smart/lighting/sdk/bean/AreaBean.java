/*
 * Holds one area as a mutable bean: location, counts, status flags, brightness, the id of its
 * parent area, nested child areas, and group, category and device lists, some of them deprecated.
 * The type and roomSource fields mirror each other through their setters, and type is serialized
 * under the name roomSource. Two beans are equal when their area id and parent area id match.
 * clone gives the copy its own child-area and group list containers but shares their elements.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class AreaBean implements Cloneable {
    private int lightingClientCount;
    private String dps;

    private double latitude;
    private double longitude;
    private String address;
    private String tag;
    private int roomLevel;
    private int roomSource;
    private int clientCount;
    private int errorClientCount;

    private AreaType areaType;
    private long    areaId;
    private String  name;
    /**
     * fastjson maps the key areaGroups to this field, spelled areaGoups as it stands. The getter
     * and setter carry the same name, so reading and writing both use that key.
     */
    @JSONField(name = "areaGroups")
    @Deprecated
    private List<GroupBean> areaGoups;

    private List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos;
    @Deprecated
    private List<DeviceBean> deviceList;

    /**
     * Together with areas, this forms a tree: areas holds child AreaBean entries, and each child
     * can hold its own areas.
     */
    private long               parentAreaId;
    private List<AreaBean> areas;
    private int  quickSwitchStatus;
    private int  collectionStatus;
    /**
     * type and roomSource stand for the same value. Each setter writes both fields, so they stay
     * equal when set through setters.
     */
    @JSONField(name = "roomSource")
    private int  type;

    private int currentBrightness;
    private boolean readOnly;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public int getLightingClientCount() {
        return lightingClientCount;
    }

    public void setLightingClientCount(int lightingClientCount) {
        this.lightingClientCount = lightingClientCount;
    }

    public int getRoomLevel() {
        return roomLevel;
    }

    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
    }

    public int getRoomSource() {
        return roomSource;
    }

    public void setRoomSource(int roomSource) {
        this.roomSource = roomSource;
        // Keeps type in step. For example, setRoomSource(2) makes getType() return 2, and setType
        // does the same in reverse.
        this.type = roomSource;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public int getErrorClientCount() {
        return errorClientCount;
    }

    public void setErrorClientCount(int errorClientCount) {
        this.errorClientCount = errorClientCount;
    }

    @Deprecated
    public AreaType getAreaType() {
        return areaType;
    }

    @Deprecated
    public void setAreaType(AreaType areaType) {
        this.areaType = areaType;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "areaGroups")
    public List<GroupBean> getAreaGoups() {
        return areaGoups;
    }

    @JSONField(name = "areaGroups")
    public void setAreaGoups(List<GroupBean> areaGoups) {
        this.areaGoups = areaGoups;
    }

    @Deprecated
    public List<AreaDeviceSummaryBean.CategoryInfo> getCategoryInfos() {
        return categoryInfos;
    }

    @Deprecated
    public void setCategoryInfos(List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos) {
        this.categoryInfos = categoryInfos;
    }

    public long getParentAreaId() {
        return parentAreaId;
    }

    public void setParentAreaId(long parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    @Deprecated
    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    @Deprecated
    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public int getQuickSwitchStatus() {
        return quickSwitchStatus;
    }

    public void setQuickSwitchStatus(int quickSwitchStatus) {
        this.quickSwitchStatus = quickSwitchStatus;
    }

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(int collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        this.roomSource = type;
    }

    public int getCurrentBrightness() {
        return currentBrightness;
    }

    public void setCurrentBrightness(int currentBrightness) {
        this.currentBrightness = currentBrightness;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public boolean equals(Object obj) {

        // Identity is the pair (areaId, parentAreaId), and every other field is ignored. Area 5
        // under parent 1 equals any other bean for area 5 under parent 1, even with a different
        // name, while area 5 under parent 2 does not.
        if (obj == null) {
            return false;
        }
        AreaBean area = (AreaBean) obj;
        if (area.areaId == this.areaId && area.parentAreaId == this.parentAreaId) {
            return true;
        }
        return false;
    }

    @Override
    public AreaBean clone() {
        // This blank instance is what gets returned if super.clone throws.
        AreaBean cloneAreaBean = new AreaBean();
        try {
            // Object.clone copies every field as it is, so strings, lists and other references are
            // shared until they are replaced below.
            cloneAreaBean = (AreaBean) super.clone();
            cloneAreaBean.areaId = this.areaId;
            cloneAreaBean.parentAreaId = this.parentAreaId;
            // Gives the clone its own child list. Adding a child to the clone's areas leaves the
            // original's list unchanged, but the child AreaBean objects are shared. The group list
            // is handled the same way, while deviceList and categoryInfos stay shared.
            if (this.areas != null) {
                cloneAreaBean.areas = new ArrayList<>();
                cloneAreaBean.areas.addAll(this.areas);
            }
            if (this.areaGoups != null) {
                cloneAreaBean.areaGoups = new ArrayList<>();
                cloneAreaBean.areaGoups.addAll(this.areaGoups);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneAreaBean;
    }
}
