package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * Who shared a device or group with this user (tuya.m.sharing.sharer.resowner.find).
 */
public class ShareInfoBean {

    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
