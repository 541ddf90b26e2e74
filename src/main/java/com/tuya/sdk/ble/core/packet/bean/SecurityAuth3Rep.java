package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 23, step 3: state(1) and the device's signature of the cloud's random (hex of the rest).
 */
public class SecurityAuth3Rep extends Reps {
    public int state;
    public String serverRandomSign;

    @Override
    protected void read(ByteBuffer data) {
        state = data.get() & 0xFF;
        serverRandomSign = com.tuya.sdk.ble.core.utils.ByteUtil.bytesToHexString(rest(data));
    }
}
