package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

import java.nio.ByteBuffer;

/**
 * Code 32772, numbered data points that want an ack: report number (high, low byte), flag, then
 * the points.
 */
public class StatusDpsReportRep extends Reps {
    public byte rsnh;
    public byte rshl;
    public int flag;
    public BLEDpResponseBean bleDpResponseBean;

    @Override
    protected void read(ByteBuffer data) {
        rsnh = data.get();
        rshl = data.get();
        flag = data.get() & 0xFF;
        bleDpResponseBean = BLEDpResponseBean.parse(data);
    }
}
