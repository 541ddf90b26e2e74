package com.tuya.smart.ipc.panelmore.model;

/**
 * A camera settings model, told when its screen pauses and resumes.
 */
public interface IPanelMoreModel {

    String getDevId();

    void onPause();

    void onResume();

    void onDestroy();
}
