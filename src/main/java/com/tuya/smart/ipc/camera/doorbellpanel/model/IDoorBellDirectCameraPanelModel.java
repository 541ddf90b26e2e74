package com.tuya.smart.ipc.camera.doorbellpanel.model;

import java.nio.ByteBuffer;

/**
 * An incoming doorbell call: the camera's P2P session, preview, sound and talk, and the remote unlock of the lock bound to the doorbell; results come back as messages on the presenter's handler.
 */
public interface IDoorBellDirectCameraPanelModel {
    void generateMonitor(Object monitor);

    void connect();

    void disconnect();

    int getSdkProvider();

    boolean inOnline();

    boolean isShare();

    boolean isConnect();

    boolean isInitCamera();

    String getDeviceName();

    String getProductId();

    String getDevId();

    String getUUID();

    void startPlay();

    void stopPlay();

    void startTalk();

    void stopTalk();

    boolean isTalking();

    boolean isPlaying();

    void onReceiveSpeakerEchoData(ByteBuffer pcm, int sizeRead);

    void startPlaySound();

    void stopPlaySound();

    void onSessionStatusChanged(Object o, int i, int i1);

    boolean isSupportRemoteUnlockRequest();

    void sendRemoteUnlockCloseRequest();

    void getBindList();

    void openDoorRequest(String bindId);

    boolean isSupportRemoteUnlockResult();

    boolean isSupportRemoteUnlockMonitor();

    boolean isSupportRemoteUnlockBluetooth();

    void onResume();

    void onPause();

    void onDestroy();
}
