/*
 * Plain state for one device row. Only roomBelongList has a default value; every other field keeps
 * the Java default (null, 0 or false) until it is set.
 */
package com.tuya.smart.control.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A device row of the multi-switch and panel choice lists: the device, its room(s) and whether it is
 * already tied to the switch (rule).
 */
public class PanelDeviceBean {
    private String devId;
    private String name;
    private String iconUrl;
    private long time;
    private boolean rule;
    private String roomName;
    /**
     * Starts as an empty ArrayList, so room ids can be added without a null check. The setter can
     * still replace it with null.
     */
    private List<Long> roomBelongList = new ArrayList<>();
    private boolean group;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isRule() {
        return rule;
    }

    public void setRule(boolean rule) {
        this.rule = rule;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }

    public void setRoomBelongList(List<Long> roomBelongList) {
        this.roomBelongList = roomBelongList;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
