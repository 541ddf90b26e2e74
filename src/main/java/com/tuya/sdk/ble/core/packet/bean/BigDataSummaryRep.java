package com.tuya.sdk.ble.core.packet.bean;

/**
 * V4 data channel: the summary of a whole big-data upload, its type, number of bulks and CRC32.
 */
public class BigDataSummaryRep extends Reps {
    public int type;
    public int bulkNum;
    public int totalPkgCRC32;
}
