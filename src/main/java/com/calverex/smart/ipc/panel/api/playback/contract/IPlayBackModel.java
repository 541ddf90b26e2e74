/*
 * Defines the data and device layer behind playback: camera connection, lookups of recordings by
 * day and by month, playback control, speed, mute, recording, snapshots, SD card state and
 * formatting, download and deletion. Slow operations return Async wrappers, and many of these
 * carry a Result that pairs a Boolean with a payload. Quick queries and capability checks return
 * plain values. The current play day and time piece are exposed through getters and setters. The
 * docs pair capability flags such as isSupportDownload, isSupportPlaySpeed and
 * isSupportDeleteByDay with the operations they describe.
 */
package com.calverex.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IPlayBackModel extends IBaseModel {
    int getSdkProvider();

    IThingSmartCameraP2P<Object> getP2pCamera();

    void setListener(IModelListener listener);

    boolean isShare();

    String getDevId();

    String getCurrentPlayDay();

    TimePieceBean getCurrentTimePieceBean();

    /**
     * Takes the day string and an int index in one call, so both are set together.
     */
    void setCurrentPlayDay(String itemDate, int index);

    /**
     * get next playback timePiece
     */
    Async<Result<Boolean, TimePieceBean>> getNextTimePiece(int direction);

    /**
     * Sits next to getNextTimePiece, whose Async Result pairs a Boolean with the next
     * TimePieceBean for an int direction whose allowed values this signature does not fix.
     */
    boolean isAutoSeekNextTimeSegment();

    /**
     * delete data by current day
     */
    Async<Boolean> deleteByDay(String deleteDataStartTime);

    /**
     * Returns a float, the same type IPlayBackView.onMaxScaleFactor receives.
     */
    float getMaxScaleFactor();

    void deleteCurrentTimePieceBean();

    /**
     * Map keyed by String with a List of String per key, the same shape
     * IPlayBackView.onPlayBackCalendarDataFromMonth takes.
     */
    Map<String, List<String>> getCalendarDataCacheCache();

    VideoPlayStatus.PlayStatus getPlayStatus();

    boolean isMuting();

    /**
     * set current playback speed
     *
     * @param speed see {@link com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed.Speed}
     * @return see {@link PlayVideoSpeed}
     */
    Async<PlayVideoSpeed> setPlayBackSpeed(PlayVideoSpeed.Speed speed);

    /**
     * Returns the speed as a plain int, while setPlayBackSpeed, switchPlayBackSpeed and
     * resetPlayBackSpeed report it asynchronously as a PlayVideoSpeed.
     */
    int getCurrentSpeed();

    /**
     * switch & set to next speed
     *
     * @return see {@link PlayVideoSpeed}
     */
    Async<PlayVideoSpeed> switchPlayBackSpeed();

    /**
     * reset current playback speed when playing playback
     *
     * @param isSeek is seek
     */
    Async<PlayVideoSpeed> resetPlayBackSpeed(boolean isSeek);

    /**
     * setPlayBackSpeed takes one of the PlayVideoSpeed.Speed values listed here.
     */
    List<PlayVideoSpeed.Speed> getSupportSpeed();

    /**
     * Asynchronous, with a Result that pairs a Boolean with a Boolean; setMutePause below takes
     * the same flag but returns nothing.
     */
    Async<Result<Boolean, Boolean>> setMute(boolean isMute);

    void setMutePause(boolean isMute);

    boolean isConnect();

    boolean isInitCamera();

    /**
     * Takes year and month as plain ints; the presenter and the playback actions interface add an
     * isForward flag on top of these.
     */
    Async<PlayBackMonthDataBean> getPlayBackCalendarDataFromMonth(int year, int month);

    QuickPlayBackConfigBean getQuickPlayConfig();

    /**
     * Connect and disconnect both resolve to a Result that pairs a Boolean with an Integer, as
     * stopPlayback also does.
     */
    Async<Result<Boolean, Integer>> connectDevice();

    Async<Result<Boolean, Integer>> disConnectDevice();

    Async<ArrayList<PlayBackSupportEventBean>> getEventInfoList();

    /**
     * Takes the monitor as Object, so this signature does not fix its concrete view type.
     */
    void generateMonitor(Object monitor) ;

    int getLocalStorage();

    /**
     * Synchronous cache read for one day; getPlaybackDataByDay below is the asynchronous form and
     * takes a needRequest flag and a list of event indicators.
     */
    List<TimePieceBean> getPlaybackDataByDayFromCache(String day);

    Async<PlayBackDataQueryResult<TimePieceBean>> getPlaybackDataByDay(String day, boolean needRequest, List<PlayBackSupportEventBean> indicators);

    Async<VideoPlayStatus> playBackPauseOrResume(boolean isPause);

    void requestSDFormatPercent();

    /**
     * Starts from a TimePieceBean, whereas the presenter's startPlayBack takes a day string and a
     * mute flag.
     */
    Async<VideoPlayStatus> startPlayback(TimePieceBean timePieceBean);

    /**
     * Starting and stopping a recording, like snapShoot, each yield a Result that pairs a Boolean
     * with a String.
     */
    Async<Result<Boolean, String>> startVideoRecord(Context context, int by, String fileName, String videoPath);

    Async<Result<Boolean, String>> stopVideoRecord();

    boolean isRecording();

    Async<Result<Boolean, Integer>> stopPlayback();

    Async<Result<Boolean,String>> snapShoot(Context context, int by, String fileName);

    /**
     * Returns the SD card state as a plain int. formatSDCard returns nothing, and IModelListener
     * carries onSdcardFormatPercent and onSdcardFormat for its progress and outcome.
     */
    int stateSDCard();

    boolean inOnline();

    /**
     * A single boolean method covers both wake directions, and isDeviceSleep reports the state
     * synchronously.
     */
    void wakeUpDevice(boolean isWake);

    boolean isDeviceSleep();

    void formatSDCard();

    /* =========================================== 音视频下载 START ============================================ */

    /**
     * 支持专用视频下载
     *
     * @return see to {@link #startPlayBackDownload(long, long)}
     */
    boolean isSupportDownload();

    /**
     * 开始下载
     *
     * @param start 下载的开始时间戳
     * @param end   下载的结束时间戳
     * @return 下载开启结果
     */

    Async<PlayBackDownLoadStatus> startPlayBackDownload(long start, long end);

    /**
     * Stopping resolves to the same PlayBackDownLoadStatus type as starting, which is also the
     * type IPlayBackView.onDownLoadResult takes.
     */
    Async<PlayBackDownLoadStatus> stopPlayBackDownload();

    boolean isDownloading();


    /* =========================================== 支持按天删除数据 START ============================================ */

    /**
     * 支持按天删除数据
     * <p>
     * see to {@link #deleteByDay(String)}
     *
     * @return 是否支持按天删除数据
     */
    boolean isSupportDeleteByDay();


    /**
     * The presenter exposes this capability flag under the same name.
     */
    boolean isSupportScaleButton();


    /* =========================================== 倍速播放 START ============================================ */
    /**
     * 支持多倍速播放
     *
     * @return see {@link #setPlayBackSpeed(PlayVideoSpeed.Speed)}
     */
    boolean isSupportPlaySpeed();

    /* =========================================== 事件提醒 START ============================================ */

    /**
     * 支持事件提醒：
     * 1. 事件查询
     * <br/>
     * see to {@link #getEventInfoList()}
     *
     * @return 是否支持
     */
    boolean isSupportEventFilter();

    /**
     * Generic capability check keyed by a code string, unlike the named isSupport flags above.
     */
    boolean isDPSupportByCode(String dpCode);

}
