package com.tuya.smart.ipc.camera.doorbellpanel.view;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

/**
 * The doorbell camera's SD card playback as its presenter drives it: the state of the stream, the
 * chosen day and its pieces of video, the sound button (status 1 on, 2 muted), the card's format
 * question and full screen.
 */
public interface IDoorBellCameraPlaybackView {
    void startVideoLoading(int state, int tipResId);

    void showNoplaybackUI(String tip, boolean retry);

    void showFormatSDCardDialog();

    void updateDayText(String day);

    void updatePlaybackTimeList(List<TimePieceBean> pieces);

    void showPlaybackUI();

    void showPlaybackStart();

    void showPlaybackOver();

    void setBtMuteStatus(int status);

    boolean isScreenOperatorVisible();

    void screenToolBarShow(boolean show);

    void fullScreen();

    void portraitScreen();
}
