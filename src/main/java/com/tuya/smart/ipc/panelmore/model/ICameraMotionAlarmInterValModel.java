package com.tuya.smart.ipc.panelmore.model;

/**
 * The model of the motion alarm interval screen.
 */
public interface ICameraMotionAlarmInterValModel extends ICameraChoiceModel {
}
