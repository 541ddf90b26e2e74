package com.tuya.smart.ipc.panelmore.model;

/**
 * The model of the motion sensitivity screen.
 */
public interface ICameraMotionSensitivityModel extends ICameraChoiceModel {
}
