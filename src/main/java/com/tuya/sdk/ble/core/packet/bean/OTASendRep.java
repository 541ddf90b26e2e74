package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 15: type(1) and state(1, 0 stored) of a data packet.
 */
public class OTASendRep extends Reps {
    public int type;
    public int state;

    @Override
    protected void read(ByteBuffer data) {
        type = data.get() & 0xFF;
        state = data.get() & 0xFF;
    }
}
