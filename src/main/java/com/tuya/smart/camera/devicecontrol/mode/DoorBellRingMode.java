package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Whether a chime is bound to the doorbell; REMOVE unbinds it.
 */
public enum DoorBellRingMode {
    EXIST("1"),
    REMOVE("0");

    private final String dpValue;

    DoorBellRingMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
