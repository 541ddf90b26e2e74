package com.tuya.sdk.ble.core.bean;

/**
 * A first-protocol reply: its frame type and result (0 success); an upgrade reply also carries
 * the device's OTA version and its largest packet.
 */
public class NormalResponseBean {
    private int type;
    private int data;
    private int version;
    private int maximum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }
}
