package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 12, the answer to an upgrade request: type(1) state(1, 0 allowed) OTA version(1) and the
 * largest data packet the device takes(2).
 */
public class OTAStartRep extends Reps {
    public int type;
    public boolean allowUpdate;
    public int otaVersion;
    public int maxLimit;

    @Override
    protected void read(ByteBuffer data) {
        type = data.get() & 0xFF;
        allowUpdate = data.get() == 0;
        otaVersion = data.get() & 0xFF;
        maxLimit = data.getShort() & 0xFFFF;
    }
}
