package com.tuya.smart.sdk.bean;

import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;

/**
 * A device offered for a group, checked when it is in the group.
 */
public class GroupDeviceBean extends ComplexDeviceBean {
    private boolean checked;
    public boolean online;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
