package com.tuya.smart.camera.ipccamerasdk.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;

/**
 * Stand-in for the camera SDK's player interface (called members only): a player is made for one
 * device, connects to it over P2P and runs preview, talk, sound, clarity, local recording, snapshot
 * and the SD card's playback on that session.
 */
public interface ICameraP2P {
    /** The stream that a sound or snapshot call is about. */
    enum PLAYMODE {
        LIVE, PLAYBACK
    }

    void createDevice(OperationDelegateCallBack callBack, ConfigCameraBean bean);

    void connect(OperationDelegateCallBack callBack);

    void startPreview(int quality, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void snapshot(String dir, Context context, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    boolean isConnecting();

    /** Preview at the clarity of the last preview or clarity change. */
    void startPreview(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    void getVideoClarity(OperationDelegateCallBack callBack);

    /** 1 muted, 0 sound on. */
    int getMute(PLAYMODE playMode);

    void setMute(PLAYMODE playMode, int mute, OperationDelegateCallBack callBack);

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    boolean isTalking();

    void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    boolean isRecording();

    void snapshot(String dir, Context context, PLAYMODE playMode, OperationDelegateCallBack callBack);

    void connectPlayback();

    /** Answers {"dataDays":["dd",...]}: the days of the month that the SD card holds video of. */
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    /** Answers {"count":n,"items":[{"startTime":s,"endTime":s,"playTime":s},...]} for one day. */
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    /** The key (yyyyMM) of the month of the last month query. */
    String getMonthKey();

    /** The key (yyyyMMdd) of the day of the last day query. */
    String getDayKey();

    void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    void pausePlayBack(OperationDelegateCallBack callBack);

    void resumePlayBack(OperationDelegateCallBack callBack);

    void stopPlayBack(OperationDelegateCallBack callBack);
}
