package com.tuya.sdk.ble.core.packet.bean;

/**
 * V4 data channel: the summary of one bulk of a big-data upload, its index, length and CRC16.
 */
public class BulkDataSummaryRep extends Reps {
    public int bulkIndex;
    public int bulkLen;
    public byte[] crc16;
}
