package com.tuya.sdk.ble.core.bean;

/** A first-protocol extension frame (type 10) and its sub type. */
public class ExtTypeResponseBean {
    public int type;
    public int subType;
}
