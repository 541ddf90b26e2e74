package com.tuya.smart.ipc.cloud.panel.view;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

/**
 * The cloud-storage playback screen as its presenter drives it: the days, the day's time ruler and
 * events, the video's state (loading 1, playing 2, failed 3, no data 4), the buttons, and the
 * results of snapshot, recording, download and delete.
 */
public interface ICameraCloudView {
    void showVideoLoading(int state, int tipResId);

    void allControllerBtnEnableState(boolean enable);

    void otherControllerBtnEableState(boolean enable);

    void clearTimeViewPieceData();

    void updateTimerRulerCurrentTime(long millis);

    void updateTimerRuler(List<TimePieceBean> pieces, long selectMillis);

    void initCloudTimerBar(CloudDayBean dayBean);

    void updateDayListView();

    void setSelectDayView(int position);

    void updateSelectDayView(CloudDayBean dayBean);

    void updateTimeRangeListView(List<TimeRangeBean> ranges, String encryptKey);

    void showTimeRangNull();

    void showNoCloudDataView(int status);

    void disMissCloudTip();

    void showToast(int resId, int duration);

    void muteView(int mute);

    void startSnapshot();

    void startVideoSnapshot();

    void showPhoto(String path, String tip);

    void dismissPhoto();

    void startRecordRefresh();

    void stopRecordRefresh();

    void videoOnPause();

    void videoOnResume();

    void errorCameraCloudLiveUI(int tipResId);

    void showTimeBarSelectView(boolean show);

    void showTimeBarSelectView(boolean show, boolean anim);

    void showProgress(String message);

    void dismissProgress();

    void showDownloadStart();

    void showDownloadProgress(int progress);

    void screenViewConfigurationChanged(boolean portrait);

    void screenToolBarShow(boolean show);

    boolean isScreenOperatorVisible();
}
