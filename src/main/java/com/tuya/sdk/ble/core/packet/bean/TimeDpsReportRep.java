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
    /** Code 32775 (V4): the head of DpsReportRep's V4 form, then time(4) and the points. */
    private final DpsReportRep v4;
    public int version;
    public int sn;
    public boolean needAck;
    public int type;
    public int b_type;

    public TimeDpsReportRep() {
        this(false);
    }

    TimeDpsReportRep(boolean v4) {
        this.v4 = v4 ? new DpsReportRep(true) : null;
    }

    @Override
    protected void read(ByteBuffer data) {
        if (v4 != null) {
            v4.readV4Head(data);
            version = v4.version;
            sn = v4.sn;
            flag = v4.flag;
            needAck = v4.needAck;
            type = v4.type;
            b_type = v4.b_type;
            dpTime = data.getInt();
            bleDpResponseBean = BLEDpResponseBean.parse(data);
            return;
        }
        flag = data.get() & 0xFF;
        dpTime = data.getInt();
        bleDpResponseBean = BLEDpResponseBean.parse(data);
    }
}
