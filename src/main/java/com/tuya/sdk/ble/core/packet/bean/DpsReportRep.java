package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

import java.nio.ByteBuffer;

/**
 * Code 32769, data points the device reports: id(1) type(1) length(2) value, one after another.
 */
public class DpsReportRep extends Reps {
    public int flag;
    public BLEDpResponseBean bleDpResponseBean;

    @Override
    protected void read(ByteBuffer data) {
        bleDpResponseBean = BLEDpResponseBean.parse(data);
    }
}
