package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 7, V4 data channel: the summary of a whole big-data upload: its type(1), flag(1, bit 0:
 * the data is data points for the app to parse and upload), number of bulks(2) and CRC32(4).
 */
public class BigDataSummaryRep extends Reps {
    public int type;
    public boolean needParseData;
    public int bulkNum;
    public int totalPkgCRC32;

    @Override
    protected void read(ByteBuffer data) {
        type = data.get() & 0xFF;
        needParseData = (data.get() & 0x01) != 0;
        bulkNum = data.getShort() & 0xFFFF;
        totalPkgCRC32 = data.getInt();
    }
}
