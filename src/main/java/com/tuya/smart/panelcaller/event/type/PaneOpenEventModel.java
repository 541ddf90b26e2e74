/*
 * Mutable payload that names the device id and group id of an opened panel;
 * EventSender.notifyPanelOpen builds it and posts it to bus subscribers.
 */
package com.tuya.smart.panelcaller.event.type;

public class PaneOpenEventModel {
    //设备id
    private String devId;
    //groupId
    private long groupId;

    public PaneOpenEventModel(String devId, long groupId) {
        this.devId = devId;
        this.groupId = groupId;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

}
