package com.tuya.smart.ipc.panelmore.model;

/**
 * The model of the motion detection schedule screen.
 */
public interface ICameraAlarmOpenTimeModel extends IPanelMoreModel {

    /** Whether the camera has the all-day switch of motion detection. */
    boolean isSupportDp114();

    /** Whether the camera has the motion detection schedule. */
    boolean isSupportDp135();

    boolean isMotionAllTimeOpen();

    void setMotionAlarmModelAll(boolean allTime);

    /** The schedule as "start|end" (HH:mm). */
    String getMotionMonitorTimePieceValue();

    void setMotionMonitorTimePieceValue(String value);
}
