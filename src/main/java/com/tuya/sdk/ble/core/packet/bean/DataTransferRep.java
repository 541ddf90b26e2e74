package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 35: bytes the device passes through to the app as they are.
 */
public class DataTransferRep extends Reps {
    public byte[] value;

    @Override
    protected void read(ByteBuffer data) {
        value = rest(data);
    }
}
