package com.tuya.smart.ipc.ap.view;

public interface ICameraAPView {
    void showLoading();

    void hideLoading();

    /** Asks whether the camera's time is to be synced before its hotspot starts. */
    void showAPSyncTimeDialog(String ssid, String pwd);

    void showDeviceAPModel();

    void showDeviceUnAPModel(String ssid);

    void showUnDeviceStatus();

    void showStartDeviceAPModelSuccess();

    void showStartDeviceAPModelFail();

    void showStopDeviceAPModelSuccess();

    void showStopDeviceAPModelFail();
}
