package com.tuya.smart.ipc.camera.doorbellpanel.model;

/**
 * The doorbell camera's live panel: its P2P session, preview, clarity, sound, talk, recording, battery, Wi-Fi signal and wireless wake; results come back as messages on the presenter's handler.
 */
public interface IDoorBellCameraPanelModel {
    void addRecordTimeCount();

    int callMode();

    void connectIPC();

    void disconnectIPC();

    void enableWirelessWake();

    void generateCameraView(Object obj);

    String getCurrentRecordTime();

    String getDevId();

    String getDeviceName();

    int getElectricModelValue();

    Object getElectricValue();

    void getMuteValue();

    String getProductId();

    int getSdkProvider();

    void getVideoClarity();

    int getVideoNum();

    int getsdkProvider();

    boolean inOnline();

    boolean isConnect();

    boolean isInitCamera();

    boolean isMuting();

    boolean isRecording();

    boolean isShare();

    boolean isSupportElectric();

    boolean isSupportWirelessWake();

    boolean isTalkBacking();

    boolean isWirelessWake();

    void mute();

    void onDestroy();

    void onPause();

    void onResume();

    void playMonitor();

    void requestWifiSignal();

    void setUnMuteValue();

    void setVideoClarity();

    void startTalkBack();

    void stopPlayMonitor();

    void stopRecordTime();

    void stopTalkBack();

    void stopVideoRecord(int seconds);
}
