package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * A reply of one status byte, 0 for done.
 */
public class StatusRep extends Reps {
    public int status;

    @Override
    protected void read(ByteBuffer data) {
        status = data.get() & 0xFF;
        success = status == 0;
    }
}
