/*
 * Holds what one connected-device row shows: id, name, icon, online state, switch style, mesh
 * flag, error flag, and choice flags, all through plain accessors. equals and hashCode cover every
 * field except isShowChoose, including the three switch constants, so two beans that differ only
 * in isShowChoose are equal.
 */
package com.tuya.smart.transfer.lighting;

import java.util.Objects;

public class ConnectedDevicesBean {
    /**
     * These are instance fields, not static or final. They are package-visible, and setSwitchStyle
     * does not check its value against them.
     */
    int SWITCH_NONE = 0;
    int SWITCH_ON = 1;
    int SWITCH_OFF = 2;
    private String devId;
    private String deviceName;
    private String iconUrl;
    private boolean isOnline;
    private int switchStyle;
    private boolean isSigMesh;
    private boolean isError;
    private boolean isChoose;
    private boolean isShowChoose;

    public boolean isShowChoose() {
        return isShowChoose;
    }

    public void setShowChoose(boolean showChoose) {
        isShowChoose = showChoose;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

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

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public int getSwitchStyle() {
        return switchStyle;
    }

    public void setSwitchStyle(int switchStyle) {
        this.switchStyle = switchStyle;
    }

    public boolean isSigMesh() {
        return isSigMesh;
    }

    public void setSigMesh(boolean sigMesh) {
        isSigMesh = sigMesh;
    }

    /**
     * isShowChoose is left out of the text, as it is from equals and hashCode.
     */
    @Override
    public String toString() {
        return "ConnectedDevicesBean{" +
                "SWITCH_NONE=" + SWITCH_NONE +
                ", SWITCH_ON=" + SWITCH_ON +
                ", SWITCH_OFF=" + SWITCH_OFF +
                ", devId='" + devId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", isOnline=" + isOnline +
                ", switchStyle=" + switchStyle +
                ", isSigMesh=" + isSigMesh +
                ", isError=" + isError +
                ", isChoose=" + isChoose +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check, so a subclass instance can equal a plain bean with
        // the same fields.
        if (!(o instanceof ConnectedDevicesBean)) return false;
        ConnectedDevicesBean that = (ConnectedDevicesBean) o;
        return SWITCH_NONE == that.SWITCH_NONE &&
                SWITCH_ON == that.SWITCH_ON &&
                SWITCH_OFF == that.SWITCH_OFF &&
                isOnline() == that.isOnline() &&
                getSwitchStyle() == that.getSwitchStyle() &&
                isSigMesh() == that.isSigMesh() &&
                isError() == that.isError() &&
                isChoose() == that.isChoose() &&
                Objects.equals(getDevId(), that.getDevId()) &&
                Objects.equals(getDeviceName(), that.getDeviceName()) &&
                Objects.equals(getIconUrl(), that.getIconUrl());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping hash-based collections consistent.
        // Changing isChoose or any other hashed field after a bean is put in a HashSet or used as
        // a HashMap key moves its hash, and lookups then miss it.
        return Objects.hash(SWITCH_NONE, SWITCH_ON, SWITCH_OFF, getDevId(), getDeviceName(), getIconUrl(), isOnline(), getSwitchStyle(), isSigMesh(), isError(), isChoose());
    }
}
