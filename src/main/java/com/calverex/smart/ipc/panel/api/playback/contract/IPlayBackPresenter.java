/*
 * Declares the presenter that ties an IPlayBackModel to an IPlayBackView through the
 * IBasePresenter type parameters. Many methods share names with model calls but return void, for
 * example startDownload, switchPlayBackSpeed and requestSDFormatPercent, so their outcomes have no
 * return path here. The view interface carries matching callbacks such as onDownLoadResult and
 * onPlayBackSpeed. Capability checks and status reads stay synchronous.
 */
package com.calverex.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;

import java.util.List;

public interface IPlayBackPresenter extends IBasePresenter<IPlayBackModel, IPlayBackView> {


    boolean inOnline();

    void generateMonitor(Object monitor);

    int getSdkProvider();

    IThingSmartCameraP2P<Object> getP2PCamera();

    void getPlayBackCalendarDataFromMonth(boolean isForward, int year, int month);

    QuickPlayBackConfigBean getQuickPlayConfig();

    boolean isCameraInit();

    /**
     * 初始化开始时间
     */
    String initStartTime(int itemDate, boolean today);

    boolean isSupportDownload();

    void startDownload(long start, long end);

    void stopDownLoad();

    boolean isSupportDeleteByDay();

    boolean isDownloading();

    void queryEventInfo();  //事件提醒

    void startPlayBack(String itemDate, boolean isStartMuting);

    boolean isReconnect();

    /**
     * Works like startPlayBack but also passes a list of PlayBackSupportEventBean, the same
     * indicator type the model's getPlaybackDataByDay accepts.
     */
    void startPlayBackWithEventFilter(String itemDate, boolean muting, List<PlayBackSupportEventBean> indicators);

    void retryPlay();

    void playBackPauseOrResume(boolean isPause);

    void stopPlayBack();

    void formatSdCard();

    boolean isInBusy();

    boolean isSupportEventFilter();

    void seekPlayVideo(@NonNull TimePieceBean timePieceBean);

    boolean isSupportPlaySpeed();

    void switchPlayBackSpeed();

    /**
     * Delivers its outcome to a BaseConsumer of VideoStatusBean instead of returning it.
     */
    void videoViewClick(boolean status, BaseConsumer<VideoStatusBean> callback);

    boolean isSupportScaleButton();

    List<PlayVideoSpeed.Speed> getSupportSpeed();

    VideoPlayStatus.PlayStatus getPlayStatus();

    /**
     * Returns the same type as getPlayStatus; the model declares only getPlayStatus.
     */
    VideoPlayStatus.PlayStatus checkPlayStatus();

    void switchMute();

    /**
     * snap shoot
     */
    void snapshot(Context context, int by, String path);

    boolean isRecording();

    /**
     * path comes before fileName here, while the model's startVideoRecord takes fileName before
     * videoPath.
     */
    void startVideoRecord(Context context, int by, String path, String fileName);

    /**
     * Takes an isSaved flag that the model's stopVideoRecord does not.
     */
    void stopRecordVideo(boolean isSaved);

    void deleteCurrentDayData();

    void requestSDFormatPercent();

}
