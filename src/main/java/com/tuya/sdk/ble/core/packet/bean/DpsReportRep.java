package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

import java.nio.ByteBuffer;

/**
 * Code 32769, data points the device reports: id(1) type(1) length(2) value, one after another.
 */
public class DpsReportRep extends Reps {
    public int flag;
    public BLEDpResponseBean bleDpResponseBean;
    /** Code 32774 (V4): version(1) sn(4) flag(1, bit 0: ack wanted) type(1) b_type(1) first. */
    final boolean v4;
    public int version;
    public int sn;
    public boolean needAck;
    public int type;
    public int b_type;

    public DpsReportRep() {
        this(false);
    }

    DpsReportRep(boolean v4) {
        this.v4 = v4;
    }

    void readV4Head(ByteBuffer data) {
        version = data.get() & 0xFF;
        sn = data.getInt();
        flag = data.get() & 0xFF;
        needAck = (flag & 0x01) != 0;
        type = data.get() & 0xFF;
        b_type = data.get() & 0xFF;
    }

    @Override
    protected void read(ByteBuffer data) {
        if (v4) {
            readV4Head(data);
        }
        bleDpResponseBean = BLEDpResponseBean.parse(data);
    }
}
