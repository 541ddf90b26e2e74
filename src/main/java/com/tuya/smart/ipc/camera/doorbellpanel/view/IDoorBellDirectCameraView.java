package com.tuya.smart.ipc.camera.doorbellpanel.view;

/**
 * An incoming doorbell call as its presenter drives it: the stream's state, the answered call's
 * talk and speaker, the bound lock and its slide-to-unlock.
 */
public interface IDoorBellDirectCameraView {
    void showCameraInfoConnect(String title);

    void showCameraInfoFailed();

    /** The stream shows; accepted tells whether the call was answered. */
    void showCameraPlayView(boolean accepted);

    void showSpeakView(boolean talking);

    void showSpeakerOpera(boolean done);

    void showDoorLock();

    void showSlideUnlockView();

    void showResetSlideUnlockView();

    void showAcceptOpenView();

    void showLoading();

    void hideLoading();

    void showToast(int resId);
}
