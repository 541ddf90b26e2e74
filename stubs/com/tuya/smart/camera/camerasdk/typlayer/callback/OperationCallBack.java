package com.tuya.smart.camera.camerasdk.typlayer.callback;

/**
 * Stand-in for the camera SDK's result callback of the cloud players (the SDK can't be had here):
 * like OperationDelegateCallBack, with the player that answers.
 */
public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String data, Object camera);

    void onFailure(int sessionId, int requestId, int errCode, Object camera);
}
