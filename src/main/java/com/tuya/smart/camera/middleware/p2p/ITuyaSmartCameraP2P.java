package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/**
 * A device's camera over P2P, as the IPC core hands it out: its configuration from the cloud,
 * connect, preview and snapshot on the camera SDK's player, and tear-down.
 */
public interface ITuyaSmartCameraP2P {
    void createCameraP2P(String devId);

    void requestCameraInfo(String devId, Business.ResultListener listener);

    void connect(String devId, boolean isPreview, OperationDelegateCallBack callBack);

    boolean isConnecting();

    void startPreview(int quality, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void snapshot(String dir, Context context, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    void destroyCameraBusiness();

    /** The camera SDK's player of the device (talk, sound, clarity, recording, playback); null if none was made. */
    ICameraP2P getCameraP2P();
}
