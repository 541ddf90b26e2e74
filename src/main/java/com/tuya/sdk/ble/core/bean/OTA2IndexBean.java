package com.tuya.sdk.ble.core.bean;

/** The first protocols' OTA 2.0 offset reply: its type, state and the packet index to resume at. */
public class OTA2IndexBean {
    private int type;
    private int status;
    private int index;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
