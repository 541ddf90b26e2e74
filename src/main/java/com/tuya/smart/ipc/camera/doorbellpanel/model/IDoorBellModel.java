/*
 * Declares one operation, which sends a doorbell call carrying a DoorBellFeedbackMode.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;

public interface IDoorBellModel {
    void sendDoorBellCall(DoorBellFeedbackMode mode);
}
