package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 1, the pairing result: 0 paired, 2 paired before (bound); anything else refused
 * (bindStatus false).
 */
public class PairRep extends Reps {
    public int status;
    public boolean bindStatus;

    @Override
    protected void read(ByteBuffer data) {
        status = data.get() & 0xFF;
        bindStatus = status == 0 || status == 2;
        success = status == 0 || status == 2;
    }
}
