package com.tuya.smart.ipc.panelmore.model;

/**
 * The model of the recording mode screen.
 */
public interface ICameraRecordModeModel extends ICameraChoiceModel {
}
