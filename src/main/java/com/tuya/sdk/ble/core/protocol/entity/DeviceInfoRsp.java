/*
 * Delivered through fetchDeviceInfoRet's ActionResponse; every field is public and stays at Java's
 * default (null, false, 0) until the protocol sets it.
 */
package com.tuya.sdk.ble.core.protocol.entity;

/**
 * The device's info as the controller takes it.
 */
public class DeviceInfoRsp {
    public String deviceVersion;
    public String protocolVersion;
    public int flag;
    public boolean isBind;
    public boolean newAuthKey;
    public String hardwareVersion;
    public String authKey;
    public String devId;
    public String mcuVersion;
    public String mcuHardVersion;
    public boolean needBeaconKey;
}
