package com.tuya.sdk.ble.core.bean;

/** A first-protocol reply whose result is encrypted with the session key. */
public class NormalResponseSecretBean {
    private int type;
    private byte[] data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
