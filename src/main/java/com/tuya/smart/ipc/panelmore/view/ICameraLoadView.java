package com.tuya.smart.ipc.panelmore.view;

/**
 * A camera settings screen that shows a wait indicator while the camera applies a change.
 */
public interface ICameraLoadView {

    void showLoading();

    void hideLoading();
}
