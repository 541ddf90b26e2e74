package com.tuya.sdk.ble.core.bean;

/** A first-protocol firmware upgrade's state as the device reports it (0 done, 1 failed). */
public class BLEOtaBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
