/*
 * Each ring tone maps to its data point string; the strings run "1" to "5", matching the
 * constant's number, with no "0".
 */
package com.tuya.smart.camera.devicecontrol.mode;

/**
 * The doorbell ring tones.
 */
public enum DoorBellRingSoundsMode {
    SOUND_1("1"),
    SOUND_2("2"),
    SOUND_3("3"),
    SOUND_4("4"),
    SOUND_5("5");

    private final String dpValue;

    DoorBellRingSoundsMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
