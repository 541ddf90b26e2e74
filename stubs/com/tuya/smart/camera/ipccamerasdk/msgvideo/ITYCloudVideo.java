/*
 * Declares the message player's calls; every result arrives through a callback argument rather
 * than a return value, and each play takes both a start callback and a finish callback.
 */
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;

/**
 * Stand-in for the camera SDK's player of a message's encrypted cloud video or audio (called
 * members only): play, pause, resume and stop, sound, and downloading the media to a file.
 */
public interface ITYCloudVideo {
    void createCloudDevice(String cachePath, String devId, OperationDelegateCallBack callBack);

    void deinitCloudVideo();

    void generateCloudCameraView(IRegistorIOTCListener view);

    void registorOnP2PCameraListener(AbsP2pCameraListener listener);

    void removeOnDelegateP2PCameraListener();

    void playVideo(String url, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack finishCallBack);

    void pauseVideo(OperationCallBack callBack);

    void resumeVideo(OperationCallBack callBack);

    void stopVideo(OperationCallBack callBack);

    void setCloudVideoMute(int mute, OperationDelegateCallBack callBack);

    void playAudio(String url, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack finishCallBack);

    void pauseAudio(OperationCallBack callBack);

    void resumeAudio(OperationCallBack callBack);

    void stopAudio(OperationCallBack callBack);

    void audioClose();

    void startVideoMessageDownload(String url, String encryptKey, String dir, String fileName, String thumbnailName,
                                   OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack);

    void cancelCloudDataDownload(OperationCallBack callBack);
}
