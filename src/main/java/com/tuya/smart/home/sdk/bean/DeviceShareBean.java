/*
 * Mutable data holder for one shared device: its id, display name and icon, the room and home as
 * plain strings, and a share flag, with getters and setters only.
 */
package com.tuya.smart.home.sdk.bean;

/**
 * One device of a share, with the room and home it is in.
 */
public class DeviceShareBean {
    private String devId;
    private String deviceName;
    private String iconUrl;
    /**
     * Room and home are carried as name strings rather than ids.
     */
    private String room;
    private String homeName;
    /**
     * Defaults to false until set.
     */
    private boolean share;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
