package com.tuya.smart.camera.camerasdk.typlayer.callback;

/**
 * Stand-in for the camera SDK's result callback (the SDK can't be had here): every call of the
 * camera player answers through one of these two methods.
 */
public interface OperationDelegateCallBack {
    void onSuccess(int sessionId, int requestId, String data);

    void onFailure(int sessionId, int requestId, int errCode);
}
