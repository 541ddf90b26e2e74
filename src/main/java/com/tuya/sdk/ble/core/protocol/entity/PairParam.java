package com.tuya.sdk.ble.core.protocol.entity;

/**
 * What pairing hands the device: a reconnect pairs with the login key alone.
 */
public class PairParam {
    public boolean reconnect;
    public String uuid;
    public String loginKey;
    public String devId;
    public boolean needBeaconKey;
    public String beaconKey;
}
