package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 21, step 1 of the V4 certificate auth: the device took the cloud's certificate; state(1, 0 accepted) and the device's random (hex of the rest).
 */
public class SecurityAuth1Rep extends Reps {
    public int state;
    public String deviceRandom;

    @Override
    protected void read(ByteBuffer data) {
        state = data.get() & 0xFF;
        deviceRandom = com.tuya.sdk.ble.core.utils.ByteUtil.bytesToHexString(rest(data));
    }
}
