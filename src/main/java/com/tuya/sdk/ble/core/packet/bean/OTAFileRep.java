package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 13, the answer to the file info: type(1) state(1, 0 accepted), then how much of this file
 * the device already holds(4) and that part's CRC32(4).
 */
public class OTAFileRep extends Reps {
    public int type;
    public int state;
    public int alreadyLength;
    public int alreadyCRC32;

    @Override
    protected void read(ByteBuffer data) {
        type = data.get() & 0xFF;
        state = data.get() & 0xFF;
        alreadyLength = data.getInt();
        alreadyCRC32 = data.getInt();
    }
}
