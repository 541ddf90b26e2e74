package com.tuya.smart.camera.ipccamerasdk.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;

/**
 * Stand-in for the camera SDK's player interface (called members only): a player is made for one
 * device, connects to it over P2P and runs preview and snapshot on that session.
 */
public interface ICameraP2P {
    void createDevice(OperationDelegateCallBack callBack, ConfigCameraBean bean);

    void connect(OperationDelegateCallBack callBack);

    void startPreview(int quality, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void snapshot(String dir, Context context, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    boolean isConnecting();
}
