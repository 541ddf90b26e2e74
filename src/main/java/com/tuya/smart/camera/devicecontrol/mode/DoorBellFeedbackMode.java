/*
 * Two doorbell feedback outcomes, each carrying the string sent as its dp value.
 */
package com.tuya.smart.camera.devicecontrol.mode;

public enum DoorBellFeedbackMode {
    REFUSED("refused"),
    ANSWERED("answered");
    public String dpValue;

    DoorBellFeedbackMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
