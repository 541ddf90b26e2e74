/*
 * Holds one device type's count in an area, filled through setters. list nests further
 * AreaDeviceSummary entries, so the data forms a tree of any depth. Every field stays null or 0
 * until it is set.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * Device count of one device type in an area; list holds the sub types.
 */
public class AreaDeviceSummary {
    private String id;
    private String code;
    private String name;
    private int deviceCount;
    /**
     * Same type as the parent, so each sub-type carries its own count and nested list; null when
     * never set.
     */
    private List<AreaDeviceSummary> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public List<AreaDeviceSummary> getList() {
        return list;
    }

    public void setList(List<AreaDeviceSummary> list) {
        this.list = list;
    }
}
