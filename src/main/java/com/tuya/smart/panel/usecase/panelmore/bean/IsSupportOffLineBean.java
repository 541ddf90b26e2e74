package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * Whether a device offers the offline reminder (tuya.m.linkage.dynamic.configuration).
 */
public class IsSupportOffLineBean {

    private boolean offlineReminder;

    public boolean isOfflineReminder() {
        return offlineReminder;
    }

    public void setOfflineReminder(boolean offlineReminder) {
        this.offlineReminder = offlineReminder;
    }
}
