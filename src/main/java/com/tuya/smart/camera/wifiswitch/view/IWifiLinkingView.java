package com.tuya.smart.camera.wifiswitch.view;

public interface IWifiLinkingView {
    void linkSuccess();

    void linkFail();

    /** The camera gave no answer in time. */
    void overTime();
}
