package com.tuya.sdk.ble.core.packet.v1;

import com.tuya.sdk.ble.core.packet.ISecretKey;

/**
 * What the first protocols' frame parser (BLEJniLib.parseReceived) reads a device's frames with,
 * for the normal first protocol (P1): its frames are plain. It holds the link's keys.
 */
public class V1DataReceiver {
    private final ISecretKey secretKey;

    public V1DataReceiver(ISecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public byte[] getSecretKey(int securityFlag) {
        return secretKey.getSecretKey(securityFlag);
    }
}
