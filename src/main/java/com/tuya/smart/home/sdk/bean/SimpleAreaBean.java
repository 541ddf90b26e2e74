/*
 * Describes an area that can contain child areas of the same type, so nested areas form a tree
 * through the areas list. Besides location, name, address and parent id, it carries several
 * integer status and count fields. Values arrive either through the setters or through fastjson,
 * whose field annotation controls how the child list is read.
 */
package com.tuya.smart.home.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class SimpleAreaBean {
    /**
     * Location is held as two primitive doubles, so an area without coordinates reads as 0.0, 0.0
     * rather than null.
     */
    private double longitude;
    private double latitude;
    private String name;
    private long areaId;
    /**
     * When fastjson deserializes into this field, it accepts the value under either the key rooms
     * or the key areas, so both payload shapes yield the same child list.
     */
    @JSONField(alternateNames = {"rooms", "areas"})
    private List<SimpleAreaBean> areas;
    private boolean readOnly;
    private int roomSource;
    private int roomLevel;
    private String address;
    private long parentAreaId;
    private int type;
    private int clientCount;
    /**
     * These integer fields have no initializer, so they read 0 until set, unlike the -1 starting
     * values in AreaSetting.
     */
    private int quickSwitchStatus;
    private int collectionStatus;
    private int currentBrightness;
    private int canCreateStatus;
    private int groupSize;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }


    public List<SimpleAreaBean> getAreas() {
        return areas;
    }

    /**
     * This is one of two setAreas overloads. A call with an ArrayList argument binds here because
     * ArrayList is the more specific parameter type, and the reference is stored unchanged.
     */
    public void setAreas(ArrayList<SimpleAreaBean> areas) {
        this.areas = areas;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public int getRoomSource() {
        return roomSource;
    }

    public void setRoomSource(int roomSource) {
        this.roomSource = roomSource;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getParentAreaId() {
        return parentAreaId;
    }

    public void setParentAreaId(long parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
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

    public int getCurrentBrightness() {
        return currentBrightness;
    }

    public void setCurrentBrightness(int currentBrightness) {
        this.currentBrightness = currentBrightness;
    }

    public int getCanCreateStatus() {
        return canCreateStatus;
    }

    public void setCanCreateStatus(int canCreateStatus) {
        this.canCreateStatus = canCreateStatus;
    }

    public int getRoomLevel() {
        return roomLevel;
    }

    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
    }


    /**
     * Takes any List, so callers holding another List implementation use this overload. getAreas
     * returns whichever list either setter stored last.
     */
    public void setAreas(List<SimpleAreaBean> areas) {
        this.areas = areas;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }
}
