package com.tuya.sdk.ble.core.protocol.entity;

/**
 * A request the device made (dr_code 0: timestamp, 1: date and time), the sequence number of its
 * frame, and what the app answers it with.
 */
public class DevRequest {
    private int req_sn;
    private int dr_code;
    private Object input;

    public DevRequest(int req_sn, int dr_code) {
        this.req_sn = req_sn;
        this.dr_code = dr_code;
    }

    public int getReq_sn() {
        return req_sn;
    }

    public int getDr_code() {
        return dr_code;
    }

    public Object getInput() {
        return input;
    }

    public void setInput(Object input) {
        this.input = input;
    }
}
