package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 14: type(1) and the offset(4) the device wants the data from.
 */
public class OTAOffsetRep extends Reps {
    public int type;
    public int offset;

    @Override
    protected void read(ByteBuffer data) {
        type = data.get() & 0xFF;
        offset = data.getInt();
    }
}
