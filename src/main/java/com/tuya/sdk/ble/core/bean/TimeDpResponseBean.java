package com.tuya.sdk.ble.core.bean;

/** A first-protocol extension frame with data points and the time they were taken. */
public class TimeDpResponseBean {
    public int type;
    public int subType;
    public int dpTime;
    public BLEDpResponseBean dpResponseBean;
}
