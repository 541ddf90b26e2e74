/*
 * Describes one gateway sub-device offered for sharing: its id, name, icon, home name and online
 * flag, plus selected, which records the user's pick. All fields are plain values, set and read
 * without checks.
 */
package com.tuya.smart.sharedevice.bean;

/** A gateway's sub-device offered for sharing, and whether the user picked it. */
public class ShareSubDeviceBean {
    private String deviceId;
    private String deviceName;
    private String deviceIcon;
    private String deviceBelongHome;
    /**
     * Both booleans start false, so a new bean reads as offline and unpicked until set.
     */
    private boolean online;
    private boolean selected;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceBelongHome() {
        return deviceBelongHome;
    }

    public void setDeviceBelongHome(String deviceBelongHome) {
        this.deviceBelongHome = deviceBelongHome;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
