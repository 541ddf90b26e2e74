/*
 * Declares the playback actions a screen can trigger: querying SD card format progress, looking up
 * a month calendar, starting, pausing, resuming, seeking and stopping playback, muting, snapshots,
 * recording, deleting a day and downloading a time range. Only getQuickPlayConfig returns a value;
 * every other call returns void, so results reach the caller some other way.
 */
package com.calverex.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;

public interface IBinocularPlayBackVM {
    void requestSDFormatPercent();

    /**
     * @param isForward is search data forward
     */
    void getPlayBackCalendarDataFromMonth(boolean isForward, int year, int month);

    QuickPlayBackConfigBean getQuickPlayConfig();

    void startPlayBack(String itemDate, boolean isStartMuting);

    void retryPlay();

    void playBackPauseOrResume(boolean isPause);

    void stopPlayBack();

    void formatSdCard();

    void switchMute();

    void seekPlayVideo(@NonNull TimePieceBean timePieceBean);

    void snapshot(Context context, int by);

    void startVideoRecord(Context context, int by, String devId, String path);

    void stopRecordVideo();

    void deleteCurrentDayData();

    void startDownload(long startTime, long endTime);

    void stopDownLoad();
}
