package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** Stand-in for the camera SDK's progress callback of a download (0 to 100). */
public interface ProgressCallBack {
    void onProgress(int sessionId, int requestId, int pos, Object camera);
}
