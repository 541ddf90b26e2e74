/*
 * A device or group entry for the scene device picker. Equality and hashing are keyed by kind:
 * groups compare by groupId and devices by devId, and a group never equals a device. Because of
 * this, hash-based sets and maps merge duplicate entries. The room list is one fixed instance that
 * callers fill through its getter.
 */
package com.tuya.smart.scene.base.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A device or group as the scene device picker lists it, with the rooms it belongs to (-1 for
 * "all devices"). Two entries are the same when they name the same group, or the same device.
 */
public class SceneDeviceBean {
    private String devId;
    private String name;
    private String iconUrl;
    private String defaultUrl;
    private String roomName;
    private long time;
    private boolean group;
    private long groupId;
    private String groupName;
    /**
     * Final and never replaced; getRoomBelongList returns this live list, so callers add room ids
     * to it directly.
     */
    private final List<Long> roomBelongList = new ArrayList<>();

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

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof SceneDeviceBean)) {
            return false;
        }
        SceneDeviceBean other = (SceneDeviceBean) o;
        // A group and a device are never equal, even when their devId values match.
        if (group != other.group) {
            return false;
        }
        // Other fields are ignored; for example, two groups with groupId 5 are equal whatever
        // their names, and two devices with null devId are equal through TextUtils.equals.
        return group ? groupId == other.groupId : TextUtils.equals(devId, other.devId);
    }

    @Override
    public int hashCode() {
        // Uses the same key as equals, so equal entries hash alike; a device with a null devId
        // hashes to 0.
        return group ? Long.hashCode(groupId) : (devId == null ? 0 : devId.hashCode());
    }
}
