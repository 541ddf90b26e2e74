package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Kind of chime that the doorbell rings.
 */
public enum ChimeMode {
    MECHIANEL("0"),
    DIGITAL("1"),
    WITHOUT("2");

    private final String dpValue;

    ChimeMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
