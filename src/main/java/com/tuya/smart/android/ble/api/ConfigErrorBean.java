package com.tuya.smart.android.ble.api;

/**
 * Why the cloud refused to bind a Bluetooth device (already bound, guest), with the device it named.
 */
public class ConfigErrorBean {
    public String devId;
    public String name;
    public String iconUrl;
    public String errorCode;
    public String errorMsg;
}
