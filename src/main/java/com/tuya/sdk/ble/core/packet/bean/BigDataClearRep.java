package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 10, V4 data channel: the device cleared the big data it held; state(1, 0 done).
 */
public class BigDataClearRep extends Reps {
    public int state;

    @Override
    protected void read(ByteBuffer data) {
        state = data.get() & 0xFF;
        success = state == 0;
    }
}
