package com.tuya.sdk.ble.core.packet.v1;

import com.tuya.sdk.ble.core.packet.ISecretKey;

/**
 * What the first protocols' frame parser (BLEJniLib.parseReceived) reads a device's frames with,
 * for the first security protocol (P1 security): its frames are sealed with the key of their flag. It holds the link's keys.
 */
public class V1PlusDataReceiver {
    private final ISecretKey secretKey;

    public V1PlusDataReceiver(ISecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public byte[] getSecretKey(int securityFlag) {
        return secretKey.getSecretKey(securityFlag);
    }
}
