package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 8, V4 data channel: the summary of one bulk of a big-data upload, its index(2),
 * length(4) and CRC16(2).
 */
public class BulkDataSummaryRep extends Reps {
    public short bulkIndex;
    public int bulkLen;
    public byte[] crc16;

    @Override
    protected void read(ByteBuffer data) {
        bulkIndex = data.getShort();
        bulkLen = data.getInt();
        crc16 = new byte[2];
        data.get(crc16);
    }
}
