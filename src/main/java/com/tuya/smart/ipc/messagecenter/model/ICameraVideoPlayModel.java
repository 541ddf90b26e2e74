package com.tuya.smart.ipc.messagecenter.model;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;

/** The player of a message's cloud video; results come as messages to the presenter's handler. */
public interface ICameraVideoPlayModel extends IMediaPlayerModel {
    void generateMonitor(IRegistorIOTCListener monitor);

    void playVideo(String videoUrl, int startTime, String encryptKey);

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    boolean isPlaying();

    CameraVideoPlayModel.CloudPlayState getPlayState();

    void playVideoVoice();

    void stopVideoVoice();

    void shareVideo(String playUrl, String encryptKey);

    void cancelDownload();

    boolean isDownloading();

    void downloadVideo(String playUrl, String encryptKey);
}
