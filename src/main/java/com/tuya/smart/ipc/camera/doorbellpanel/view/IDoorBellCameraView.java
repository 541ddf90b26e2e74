package com.tuya.smart.ipc.camera.doorbellpanel.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/**
 * The doorbell camera's live panel as its presenter drives it: the stream's state, the talk, sound
 * and clarity buttons (status 1 off, 2 on), recording, battery, Wi-Fi signal, wireless wake and
 * full screen.
 */
public interface IDoorBellCameraView {
    void startVideoLoading(int state, String tip);

    void showPreviewUI();

    void showNoPreviewUI(String tip);

    void noDeviceOnline();

    void showWirelessWake();

    void enableWirlessAwakeSucc();

    void removeWakeUpLayout();

    void showLoading();

    void hideLoading();

    void showToast(int resId);

    void showToast(String text);

    void setBtTalkbackStatus(int status);

    void setBtMuteStatus(int status);

    void updateMonitorQualityBt(boolean high);

    void startRecordRefresh();

    void stopRecordRefresh();

    void updateRecordTime(String time);

    void showElectricView(int textResId, String value, int iconResId);

    void hideElectricView();

    void updateWifiSignal(String signal);

    void updateTitle(String name);

    void versionCheckSuccCallback(UpgradeInfoBean bean);

    boolean isScreenOperatorVisible();

    void screenToolBarShow(boolean show);

    void fullScreen();

    void portraitScreen();

    void gotoDoorBellCameraPlaybackActivity();
}
