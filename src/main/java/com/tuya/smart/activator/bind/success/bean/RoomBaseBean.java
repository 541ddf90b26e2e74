package com.tuya.smart.activator.bind.success.bean;

import java.util.List;

/**
 * A room of the home on the bind-success page, with the paired devices chosen for it.
 */
public class RoomBaseBean {
    private long roomId;
    private String roomName;
    private List<String> deviceIdList;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }
}
