package com.tuya.smart.ipc.panelmore.model;

/**
 * The model of the sound sensitivity screen.
 */
public interface ICameraSoundSensitivityModel extends ICameraChoiceModel {
}
