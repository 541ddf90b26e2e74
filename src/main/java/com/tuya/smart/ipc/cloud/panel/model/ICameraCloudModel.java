/*
 * Declares what a cloud-storage playback model offers: storage state, days, events and the time
 * line, choosing a day and a pending time piece, binding a monitor view, playback control, mute,
 * snapshots, local recording, and downloading or deleting ranges. Most calls return void, so their
 * outcome cannot come back through the return value; the getters expose lists and values that the
 * implementation keeps between calls.
 */
package com.tuya.smart.ipc.cloud.panel.model;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

/** Cloud-storage playback as its presenter drives it; results come as messages to its handler. */
public interface ICameraCloudModel {
    void getCloudStorageState();

    void getCloudStorageDayList(int servedStatus);

    List<CloudDayBean> getCloudStorageDays();

    void initCloudCamera();

    void getMotionDetectByRange(String startTime, String endTime);

    List<TimeRangeBean> getmTimeRangeList();

    int getSdkProvider();

    List<TimePieceBean> getmTimePieceList();

    CloudDayBean getCurrentCloudBean();

    void setCurrentCloudBean(CloudDayBean dayBean);

    void getTimeLineInfo(String startTime, String endTime);

    TimePieceBean getWaitingTimePiece();

    void setWaitingTimePiece(TimePieceBean piece);

    void generateMonitor(Object view);

    /**
     * Takes int start and end times, while download and delete take long values, so callers
     * convert between the two.
     */
    void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent);

    void resumePlayCloudVideo();

    void pausePlayCloudVideo(boolean isClick);

    void stopPlayCloudVideo();

    void stopPlayCloudVideoWithoutCall();

    String getEncryptKey();

    boolean isDownloading();

    void startCloudRecordLocalMP4();

    void stopCloudRecordLocalMP4();

    int getPlayState();

    boolean isRecording();

    boolean isClickPause();

    void onResume();

    void onPause();

    void onDestroy();

    void snapshot();

    void setMuteValue();

    void setPauseMute();

    void setResumeMute();

    void getMuteValue();

    void getCloudStorageUrl();

    void setCurrentPlayTimestamp(long timestamp);

    long getCurrentPlayTimestamp();

    void startCloudDataDownload(long startTime, long endTime);

    void stopCloudDataDownload();

    void deleteSelectCloudData(long startTime, long endTime);

    boolean isRequestMotionDetect();
}
