package com.tuya.sdk.ble.core.packet;

/**
 * Gives the key of a security flag, for reading the frames that carry that flag.
 */
public interface ISecretKey {
    byte[] getSecretKey(int securityFlag);
}
