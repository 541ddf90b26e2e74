package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 22, step 2: the device checked the encrypted random; state(1) and its certificate, encrypted (hex of the rest).
 */
public class SecurityAuth2Rep extends Reps {
    public int state;
    public String deviceCert;

    @Override
    protected void read(ByteBuffer data) {
        state = data.get() & 0xFF;
        deviceCert = com.tuya.sdk.ble.core.utils.ByteUtil.bytesToHexString(rest(data));
    }
}
