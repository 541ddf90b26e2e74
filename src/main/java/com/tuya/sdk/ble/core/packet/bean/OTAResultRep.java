package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 16: type(1) and state(1, 0 upgraded) of the whole upgrade.
 */
public class OTAResultRep extends Reps {
    public int type;
    public int state;

    @Override
    protected void read(ByteBuffer data) {
        type = data.get() & 0xFF;
        state = data.get() & 0xFF;
    }
}
