package com.tuya.smart.ipc.panelmore.model;

/**
 * The model of the detection area editor (one rectangle).
 */
public interface IScreenNapShotModel extends IPanelMoreModel {

    String getDevId();

    /** Reads the stored area; it comes back as message 10002. */
    void getScreenNapShot();

    /** Keeps the area being edited (left, top, right, bottom on the picture). */
    void setScreenNapShot(int left, int top, int right, int bottom);

    /** Writes the kept area to the camera; the answer comes back as message 10001. */
    void publishScreenNapshot();

    void cancelSnapshot();
}
