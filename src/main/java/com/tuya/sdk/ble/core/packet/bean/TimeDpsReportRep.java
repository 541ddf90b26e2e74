package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

import java.nio.ByteBuffer;

/**
 * Code 32771, data points with the time they changed: flag(1) time(4, seconds) then the points.
 */
public class TimeDpsReportRep extends Reps {
    public int flag;
    public int dpTime;
    public BLEDpResponseBean bleDpResponseBean;

    @Override
    protected void read(ByteBuffer data) {
        flag = data.get() & 0xFF;
        dpTime = data.getInt();
        bleDpResponseBean = BLEDpResponseBean.parse(data);
    }
}
