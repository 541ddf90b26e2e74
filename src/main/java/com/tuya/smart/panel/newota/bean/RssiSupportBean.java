package com.tuya.smart.panel.newota.bean;

/**
 * Whether the signal must be checked before an upgrade and the lowest signal value allowed
 * (tuya.m.device.upgrade.rssi.info.query).
 */
public class RssiSupportBean {

    private boolean supported;
    private int value;

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
