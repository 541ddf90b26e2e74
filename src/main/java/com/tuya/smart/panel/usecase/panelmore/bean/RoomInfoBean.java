package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * A room that a device or group can be placed in.
 */
public class RoomInfoBean {

    private long roomId;
    private String roomName;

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
}
