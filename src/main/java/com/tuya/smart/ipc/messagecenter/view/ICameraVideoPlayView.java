package com.tuya.smart.ipc.messagecenter.view;

import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

import java.util.Map;

/** The screen of a message's cloud video as its presenter drives it. */
public interface ICameraVideoPlayView {
    /** The player is ready: the screen starts the video. */
    void startPlay();

    /** "progress" and "duration" of the video. */
    void updatePlayProgress(Map progress);

    void updatePlayStateView(VideoPlayerController.VideoPlayState state);

    void finishPlay();

    void showDownloadDialog();

    void showDownloadProgress(int progress);

    void hideDownloadDialog();

    void showToast(int resId);

    void finishActivity();
}
