package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

import java.nio.ByteBuffer;

/**
 * Code 32773, numbered data points with their time: report number (high, low byte), flag,
 * time(4, seconds), then the points.
 */
public class StatusTimeDpsReportRep extends Reps {
    public byte rsnh;
    public byte rshl;
    public int flag;
    public int dpTime;
    public BLEDpResponseBean bleDpResponseBean;

    @Override
    protected void read(ByteBuffer data) {
        rsnh = data.get();
        rshl = data.get();
        flag = data.get() & 0xFF;
        dpTime = data.getInt();
        bleDpResponseBean = BLEDpResponseBean.parse(data);
    }
}
