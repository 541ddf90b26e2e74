package com.tuya.smart.ipc.panelmore.model;

/**
 * A camera settings model, told when its screen pauses and resumes.
 */
public interface IPanelMoreModel {

    void onPause();

    void onResume();
}
