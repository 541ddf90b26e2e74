package com.tuya.sdk.ble.core.bean;

/** One packet of a first-protocol command, as the frame builder cuts it. */
public class RequestPackage {
    private final byte[] data;

    public RequestPackage(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
