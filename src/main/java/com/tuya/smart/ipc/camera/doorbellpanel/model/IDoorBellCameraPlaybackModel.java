package com.tuya.smart.ipc.camera.doorbellpanel.model;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

/**
 * The doorbell camera's SD card playback: the days and the pieces of video that the card holds, play, pause, resume and sound of a piece, and the card's state; results come back as messages on the presenter's handler.
 */
public interface IDoorBellCameraPlaybackModel {
    void backDataInquiryByDay(int year, int month, int day);

    void connect();

    boolean isConnect();

    String getProductId();

    void formatSDCard();

    void generateCameraView(Object view);

    void getDataDaysMap(int year, int month);

    Map<String, List<String>> getDataDaysMapCache();

    String getDayKey();

    String getDeviceName();

    void getMuteValue();

    List<TimePieceBean> getPlaybackDataDayCache(String day);

    int getSdkProvider();

    boolean isMuting();

    void mute();

    void onDestroy();

    void onPause();

    void onResume();

    void pausePlayback();

    void resumePlayback();

    void startPlayback(TimePieceBean slice);

    int stateSDCard();
}
