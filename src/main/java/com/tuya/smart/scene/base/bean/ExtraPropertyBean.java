package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * The extra properties a scene action keeps beside its data points (the task's extraProperty):
 * the colour it shows, the light function, and the room it targets.
 */
public class ExtraPropertyBean implements Serializable {
    private String rgba;
    private String functionCode;
    private String roomDetailInfo;
    private String roomName;

    public String getRgba() {
        return rgba;
    }

    public void setRgba(String rgba) {
        this.rgba = rgba;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getRoomDetailInfo() {
        return roomDetailInfo;
    }

    public void setRoomDetailInfo(String roomDetailInfo) {
        this.roomDetailInfo = roomDetailInfo;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
