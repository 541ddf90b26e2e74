package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 9, V4 data channel: one packet of a bulk: bulk index(2) packet index(2) and its bytes.
 */
public class BulkDataRep extends Reps {
    public int bulkIndex;
    public int pkgIndex;
    public byte[] pkgValue;

    @Override
    protected void read(ByteBuffer data) {
        bulkIndex = data.getShort() & 0xFFFF;
        pkgIndex = data.getShort() & 0xFFFF;
        pkgValue = rest(data);
    }
}
