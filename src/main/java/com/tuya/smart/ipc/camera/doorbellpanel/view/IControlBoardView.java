package com.tuya.smart.ipc.camera.doorbellpanel.view;

/**
 * The doorbell panel's button board: redrawn when the stream, talk or recording changes, and the
 * screens that its buttons open.
 */
public interface IControlBoardView {
    void updateUIStatus();

    void gotoMonitionMonitorActivity(String devId);

    void gotoPhotosActivity(String devId);
}
