package com.tuya.smart.control.bean;

/**
 * A device that a switch's state is synced with (tuya.m.linkage.dev.sync.*); relate marks a device
 * already synced with another one; parentId is the device that heads the link.
 */
public class DevLinkBean {
    private String devId;
    private String name;
    private String iconUrl;
    private boolean relate;
    private String parentId;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isRelate() {
        return relate;
    }

    public void setRelate(boolean relate) {
        this.relate = relate;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
