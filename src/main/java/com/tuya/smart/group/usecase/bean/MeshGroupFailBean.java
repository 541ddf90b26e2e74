package com.tuya.smart.group.usecase.bean;

/**
 * A device that a mesh group operation could not add or remove: its id, name and icon.
 */
public class MeshGroupFailBean {
    private String devId;
    private String name;
    private String iconUrl;

    public MeshGroupFailBean(String devId, String name, String iconUrl) {
        this.devId = devId;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
