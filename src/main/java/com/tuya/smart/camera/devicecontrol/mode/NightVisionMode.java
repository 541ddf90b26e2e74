package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Night vision modes (automatic, infrared, full colour).
 */
public enum NightVisionMode {
    AUTO("auto"),
    IR("ir_mode"),
    COLOR("color_mode");

    private final String dpValue;

    NightVisionMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
