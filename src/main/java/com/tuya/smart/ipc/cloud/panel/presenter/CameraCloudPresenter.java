/*
 * Drives a cloud-storage video playback screen: public methods take user actions (pick a day, play
 * a time piece, pause, snapshot, record, download, delete) and forward them to a CameraCloudModel,
 * while handleMessage receives numbered result messages and updates the ICameraCloudView. The
 * model is built with the presenter's mHandler, and handleMessage dispatches each code to one
 * private handle* method. Start-up is a chain: retry asks for the storage state, the state handler
 * asks for the day list, and the day-list handler selects a day and asks for its timeline and
 * motion ranges. Most requests first put the view in a loading state and disable the controls, and
 * the matching handler re-enables or reports failure.
 */
package com.tuya.smart.ipc.cloud.panel.presenter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Message;
import android.widget.Toast;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.camera.utils.DateUtils;
import com.tuya.smart.camera.utils.ObjectUtils;
import com.tuya.smart.camera.utils.TimeZoneUtils;
import com.tuya.smart.camera.utils.permission.PermissionChecker;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.cloud.panel.model.CameraCloudModel;
import com.tuya.smart.ipc.cloud.panel.model.ICameraCloudModel;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

public class CameraCloudPresenter extends BasePresenter {

    private ICameraCloudModel mModel;
    private ICameraCloudView mView;
    private Context mContext;
    private String mDevId;
    /**
     * Remembers the last storage status that handleCloudStorageState accepted (10010 or 10011), so
     * handleDelete can reload the day list with the same status.
     */
    private int servedDataStatus;

    /**
     * Both dialogs are kept in fields only so onPause can dismiss them if they are still open.
     */
    private Dialog deleteDialog;
    private Dialog downloadDialog;

    //default status for camera cloud.
    private boolean isDefaultStatus = false;
    /**
     * Starts true and is replaced on every onConfigurationChanged; videoViewClick uses it to
     * toggle the toolbar only in landscape.
     */
    private boolean isPortrait = true;

    public CameraCloudPresenter(Context context, String devId, ICameraCloudView view) {
        super(context);
        mView = view;
        mContext = context;
        mDevId = devId;
        // The model gets this presenter's handler, so its results come back through handleMessage.
        mModel = new CameraCloudModel(context, devId, mHandler);
    }

    /**
     * Restarts the whole load chain from the storage-state query.
     */
    public void retry() {
        mModel.getCloudStorageState();
    }

    /**
     * Unlike playByTimePieceData, there is no check that the range lies in the selected day, and
     * the last argument is true rather than false.
     */
    public void playByTimeRangeData(TimeRangeBean timeRangeBean) {
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        mModel.playCloudDataWithStartTime(timeRangeBean.getStartTime(), timeRangeBean.getEndTime(), true);
    }

    /**
     * With a null piece, playback resumes from the model's current timestamp; with a piece, it
     * starts at that piece's play time or start time. If that time is outside the selected day,
     * nothing is played.
     */
    public void playByTimePieceData(TimePieceBean timeData) {
        int playTime;
        if (timeData == null) {
            mView.showVideoLoading(1, R.string.ipc_status_stream);
            mView.allControllerBtnEnableState(false);
            // The model timestamp is a long in seconds and is narrowed to int here, the type
            // isBelongSelectDay takes.
            int playTimestamp = (int) mModel.getCurrentPlayTimestamp();
            // A zero or negative timestamp, or one outside the selected day, means there is no
            // position to resume from, so the whole selected day is reloaded instead.
            if (playTimestamp > 0 && isBelongSelectDay(playTimestamp)) {
                mModel.playCloudDataWithStartTime(playTimestamp, 0, false);
            } else {
                getSelectDayCloudTimes(mModel.getCurrentCloudBean());
            }
        } else {
            // A play time of 0 means "start from the beginning of the piece"; for example, a piece
            // with start 1000 and play time 0 plays from 1000, while play time 1200 plays from
            // 1200.
            if (timeData.getPlayTime() == 0) {
                playTime = timeData.getStartTime();
            } else {
                playTime = timeData.getPlayTime();
            }
            if (isBelongSelectDay(playTime)) {
                mView.showVideoLoading(1, R.string.ipc_status_stream);
                mView.allControllerBtnEnableState(false);
                mModel.playCloudDataWithStartTime(playTime, timeData.getEndTime(), false);
            } else {
                // Clears the pieces and snaps the ruler back to the current position, converting
                // seconds to milliseconds (e.g. 1700000000 becomes 1700000000000).
                mView.clearTimeViewPieceData();
                mView.updateTimerRulerCurrentTime(mModel.getCurrentPlayTimestamp() * 1000);
            }
        }
    }

    /**
     * Both bounds are inclusive: for a day of [S, E], times S and E both count, and S-1 does not.
     * With no current day bean, the result is always false.
     */
    private boolean isBelongSelectDay(int time) {
        CloudDayBean cloudDayBean = mModel.getCurrentCloudBean();
        boolean isBelongSelectDay = false;
        if (cloudDayBean != null && time >= cloudDayBean.getCurrentStartDayTime() && time <= cloudDayBean.getCurrentDayEndTime()) {
            isBelongSelectDay = true;
        }
        return isBelongSelectDay;
    }


    /**
     * When a local recording is running, the user must confirm before the action goes on. Confirm
     * stops the recording and calls onStop, and cancel clears the time pieces and calls
     * onContinue. With no recording, onStop is called at once.
     */
    public void checkRecordingAction(final RecordCallback callback) {
        if (mModel.isRecording()) {
            // A one-element array lets the anonymous listeners set a flag that the dismiss
            // listener can read.
            final boolean[] handled = {false};
            final Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(
                    mContext,
                    mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel),
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            handled[0] = true;
                            mModel.stopCloudRecordLocalMP4();
                            callback.onStop();
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            handled[0] = true;
                            mView.clearTimeViewPieceData();
                            callback.onContinue();
                            return true;
                        }
                    });
            // Dismissing the dialog without pressing either button still counts as continuing; the
            // flag stops a second onContinue after a button has already answered.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!handled[0]) {
                        callback.onContinue();
                    }
                }
            });
            dialog.show();
        } else {
            callback.onStop();
        }
    }

    public boolean isRecording() {
        // Unlike the other methods, this one checks for a null model and returns false instead of
        // throwing.
        return mModel != null && mModel.isRecording();
    }

    /**
     * Stops only the local recording; playback itself is left running.
     */
    public void onBackPressed() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    public void setMuteValue() {
        mModel.setMuteValue();
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    /**
     * when click pause button on screen,it will pause or resume the video;
     */
    public void pauseOrResumeVideo() {
        // Play state 3 is the one that gets paused (with true, marking a user pause); every other
        // state is sent to resume.
        if (mModel.getPlayState() == 3) {
            mModel.pausePlayCloudVideo(true);
        } else {
            mModel.resumePlayCloudVideo();
        }
    }

    /**
     * Resumes the video unless it was paused by the user.
     */
    public void resumeVideo() {
        // Resumes only when the user did not pause, a waiting time piece is set, and the state is
        // not 5; onResume applies the same test.
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null
                && 5 != mModel.getPlayState()) {
            mModel.resumePlayCloudVideo();
        }

    }

    /**
     * Pauses the video and mutes it, unless the player is in state 4 or 5.
     */
    public void pauseVideo() {
        // Passes false, so this pause is not recorded as a user pause, and mutes afterwards so
        // resuming can restore the sound.
        if (mModel.getPlayState() != 4
                && mModel.getPlayState() != 5) {
            mModel.pausePlayCloudVideo(false);
            mModel.setPauseMute();
        }
    }

    public void generateMonitor(Object panelConfigBean) {
        mModel.generateMonitor(panelConfigBean);
    }

    public List<CloudDayBean> getCloudDays() {
        return mModel.getCloudStorageDays();
    }


    public void snapshotClick() {
        // The snapshot runs only if requestPermission returns true; otherwise this call does
        // nothing more.
        if (PermissionChecker.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            mModel.snapshot();
            mView.startSnapshot();
        }
    }


    /**
     * The same permission gate applies, and the click toggles between starting and stopping the
     * local MP4 recording.
     */
    public void handleRecordClick() {
        if (PermissionChecker.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            if (mModel.isRecording()) {
                mModel.stopCloudRecordLocalMP4();
            } else {
                mModel.startCloudRecordLocalMP4();
            }
        }
    }

    public void onResume() {
        // The model is resumed before the resume check, so that check reads state after the
        // model's own onResume.
        mModel.onResume();
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null
                && 5 != mModel.getPlayState()) {
            mModel.resumePlayCloudVideo();
        }
    }

    /**
     * Stops any recording, closes open delete and download dialogs, then either cancels an active
     * download or resets the time-bar selection and progress view.
     */
    public void onPause() {
        mModel.onPause();
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }

        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }

        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }

        if (mModel.isDownloading()) {
            // The cancel handler (code 2203) resets the time bar and progress later, so they are
            // reset here only when no download is active.
            cancelDownload();
        } else {
            mView.showTimeBarSelectView(false, false);
            mView.dismissProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the model is destroyed.
        mModel.stopPlayCloudVideo();
        mModel.onDestroy();
        // Clears pending delayed messages such as 7105 and 2096, so they do not reach the view
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2076:
                handleCloudPlay(msg);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2075:
                handleConfig();
                break;
            case 2074:
                handleCloudTimeLineList(msg);
                break;
            case 2072:
                handleCloudDayList(msg);
                break;
            case 2073:
                handleCloudTimeRangList(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2078:
                handleCloudResume(msg);
                break;
            case 2077:
                handleCloudPause(msg);
                break;
            case 2079:
                handleCloudPlayStop(msg);
                break;
            case 2100:
                handleCloudStorageState(msg);
                break;
            case 7105:
                mView.disMissCloudTip();
                break;
            case 2092:
                handleGotoHybrid(msg);
                break;
            case 2096:
                handleDismissPhoto();
                break;
            case 2201:
                handleDownloadProgress(msg);
                break;
            case 2202:
                handleDownloadFinished(msg);
                break;
            case 2200:
                handleDownload(msg);
                break;
            case 2203:
                handleCancelDownload(msg);
                break;
            case 2210:
                handleDelete(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleCloudStorageState(Message msg) {

        // Only statuses 10010 and 10011 lead on to loading the day list; any other status goes
        // straight to the no-data view.
        int status = (int) msg.obj;

        if (status == 10010 || status == 10011) {
            servedDataStatus = status;
            mModel.getCloudStorageDayList(status);
        } else {
            mView.showNoCloudDataView(status);
        }
    }

    private void handleCloudDayList(Message msg) {
        // Picks which day to show: the last day by default, or the day whose upload date matches
        // the current play position. It then selects that day, refreshes the day list, starts the
        // cloud camera and loads that day's data.
        final int dataStatus = (int) msg.obj;
        mView.showNoCloudDataView(dataStatus);
        List<CloudDayBean> daysList = getCloudDays();
        if (daysList != null && daysList.size() > 0) {
            // With three days, the default is index 2; if the play time falls on the date of index
            // 1, the loop below changes it to 1.
            int selectedDay = daysList.size() - 1;
            long playTime = mModel.getCurrentPlayTimestamp();
            if (playTime > 0) {
                // The play timestamp is in seconds, so it is multiplied by 1000 and formatted as
                // yyyy-MM-dd in the device's time zone, to compare with each day's upload day
                // string.
                String playDay = DateUtils.parseDateToString(playTime * 1000, "yyyy-MM-dd", TimeZoneUtils.getTimeZone(mContext, mDevId));
                for (int i = 0; i < daysList.size(); i++) {
                    CloudDayBean dayBean = daysList.get(i);
                    if (dayBean.getUploadDay().equals(playDay)) {
                        selectedDay = i;
                        break;
                    }
                }
            }
            // The day bean is set, the camera is initialised and only then is the day's data
            // requested, so the model has a current day when results arrive.
            mModel.setCurrentCloudBean(daysList.get(selectedDay));
            mView.updateDayListView();
            mView.setSelectDayView(selectedDay);
            initCloudCamera();
            getSelectDayCloudTimes(daysList.get(selectedDay));

        }
    }

    private void initCloudCamera() {
        mModel.initCloudCamera();
    }

    /**
     * Null does nothing. Otherwise it stops any recording, shows loading, resets the timer bar for
     * the day, makes the day current, and requests its timeline and motion ranges; those results
     * arrive as messages 2074 and 2073.
     */
    public void getSelectDayCloudTimes(CloudDayBean cloudDayBean) {
        if (cloudDayBean == null) {
            return;
        }
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        mView.initCloudTimerBar(cloudDayBean);
        mModel.setCurrentCloudBean(cloudDayBean);
        // The timeline query ends one second before the day end, while the motion query below uses
        // the day end itself; for a day [S, E], the timeline gets S..E-1.
        getTimeLineInfo(String.valueOf(cloudDayBean.getCurrentStartDayTime()), String.valueOf(cloudDayBean.getCurrentDayEndTime() - 1));
        getMotionDetectByRange(String.valueOf(cloudDayBean.getCurrentStartDayTime()), String.valueOf(cloudDayBean.getCurrentDayEndTime()));
        mView.updateDayListView();
    }

    private void getTimeLineInfo(String startTime, String endTime) {
        mModel.getTimeLineInfo(startTime, endTime);
    }

    private void handleCloudTimeLineList(Message msg) {
        // arg1 of 0 means the timeline came back. A null piece then means there is nothing to
        // play, so the ruler gets the list at position 0 and the controls stay disabled.
        int result = msg.arg1;
        if (result == 0) {
            TimePieceBean selectPieceBean = (TimePieceBean) msg.obj;
            if (selectPieceBean == null) {
                mView.showVideoLoading(4, R.string.ipc_cloudstorage_no_data);
                mView.allControllerBtnEnableState(false);
                mView.updateTimerRuler(mModel.getmTimePieceList(), 0);
            } else {
                mView.updateTimerRuler(mModel.getmTimePieceList(), selectPieceBean.getStartTimeInMillisecond());
            }
        } else {
            mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
    }

    private void getMotionDetectByRange(String startTime, String endTime) {
        mModel.getMotionDetectByRange(startTime, endTime);
    }

    /**
     * Three outcomes: 0 draws the motion ranges with the encrypt key, 1 shows a stream failure,
     * and any other value shows the empty-range view.
     */
    private void handleCloudTimeRangList(Message msg) {
        int result = msg.arg1;
        if (result == 0) {
            mView.updateTimeRangeListView(mModel.getmTimeRangeList(), getEncryptKey());
        } else if (1 == msg.arg1) {
            mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
            mView.allControllerBtnEnableState(false);
        } else {
            mView.showTimeRangNull();
            mView.allControllerBtnEnableState(false);
        }
    }

    public String getEncryptKey() {
        return mModel.getEncryptKey();
    }

    private void handleConfig() {
        // Runs after the model reports its configuration (2075), and starts playback from the
        // current timestamp when it lies in the selected day; otherwise from -1.
        int playTime = (int) mModel.getCurrentPlayTimestamp();
        if (!isBelongSelectDay(playTime)) {
            playTime = -1;
        }
        //play from the current timestamp, or -1 when it is outside the selected day.
        mModel.playCloudDataWithStartTime(playTime, -1, false);
    }

    private void handleGotoHybrid(Message msg) {
        // A success result carries the URL in obj and routes to it with the application context; a
        // failure shows the no-network toast.
        if (msg.arg1 == 0) {
            String hybridUrl = (String) msg.obj;
            UrlRouter.execute(AppUtils.getContext(), hybridUrl);
        } else {
            ToastUtil.shortToast(mContext, mContext.getString(R.string.voice_nonetwork));
        }
    }

    private void handleCloudPause(Message msg) {
        int result = msg.arg1;
        if (result == 0) {
            mView.videoOnPause();
        }
    }

    private void handleCloudResume(Message msg) {
        // Every resume message updates the view without checking arg1, then restores sound through
        // setResumeMute.
        mView.videoOnResume();
        mModel.setResumeMute();
    }

    private void handleCloudVideoInfo(Message msg) {
        int result = msg.arg1;
        if (result == 0) {
            // The reported video time is in seconds and is turned into milliseconds for the ruler.
            long videoTime = ObjectUtils.getLong(msg.obj);
            mView.updateTimerRulerCurrentTime(videoTime * 1000);
        } else {
            mView.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
    }

    private void handleCloudPlayStop(Message msg) {
        int result = msg.arg1;
        // An arg1 of 0 is treated as the video reaching its end; any other value is a stream
        // failure.
        if (result == 0) {
            mView.errorCameraCloudLiveUI(R.string.ipc_video_end);
        } else {
            mView.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
        // Whichever way playback stops, an active local recording is stopped with it.
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    /**
     * While recording, only the other controls are disabled; handleRecordFail and handleRecordOver
     * turn them back on.
     */
    private void handleRecordBegin() {
        mView.startRecordRefresh();
        mView.otherControllerBtnEableState(false);
    }

    private void handleRecordFail() {
        mView.stopRecordRefresh();
        mView.showToast(R.string.fail, Toast.LENGTH_LONG);
        mView.otherControllerBtnEableState(true);
    }

    private void handleRecordOver(Message msg) {
        mView.stopRecordRefresh();
        // The other controls come back only in play state 3, so they stay disabled if playback has
        // ended or paused meanwhile.
        if (mModel.getPlayState() == 3) {
            mView.otherControllerBtnEableState(true);
        }
        if (msg.arg1 == 0) {
            // On success, obj is the saved file path shown together with the saved-video tip.
            String filePath = (String) msg.obj;
            mView.startVideoSnapshot();
            mView.showPhoto(filePath, mContext.getResources().getString(R.string.ipc_video_saved_tips_android));
        } else {
            mView.showToast(R.string.ipc_errmsg_record_failed, Toast.LENGTH_LONG);
        }
    }

    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            String filePath = (String) msg.obj;
            mView.showPhoto(filePath, mContext.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            mView.showToast(R.string.fail, Toast.LENGTH_LONG);
        }
    }

    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            // A success with a null obj changes nothing on screen.
            if (msg.obj != null) {
                int muteState = (int) msg.obj;
                mView.muteView(muteState);
            }
        } else {
            mView.showToast(R.string.fail, Toast.LENGTH_LONG);
        }
    }


    private void handleCloudPlay(Message msg) {
        // On success the loading view moves to state 2 and all controls are enabled; on failure
        // the view is paused and controls are disabled.
        if (msg.arg1 == 0) {
            mView.showVideoLoading(2, R.string.ipc_status_stream);
            mView.videoOnResume();
            mView.allControllerBtnEnableState(true);
            if (isDefaultStatus) {
                setMuteValue();
                isDefaultStatus = false;
            }
        } else {
            mView.videoOnPause();
            mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
    }


    /**
     * Sets the model's current play timestamp; selectCloudDay passes -1 so no old position carries
     * over to the new day.
     */
    public void setTimeRangeBeanStartTime(int startTime) {
        mModel.setCurrentPlayTimestamp(startTime);
    }

    public long getCurrentPlayTimestamp() {
        return mModel.getCurrentPlayTimestamp();
    }

    public void gotoHybridCloudActivity() {
        mModel.getCloudStorageUrl();
    }

    public void dismissDelayedExpiredCloudTip() {
        // Sends 7105 after 6000 ms, which handleMessage turns into disMissCloudTip; onDestroy
        // removes it if it is still pending.
        mHandler.sendEmptyMessageDelayed(7105, 6000);
    }

    public List<TimeRangeBean> getTimeRangeList() {
        return mModel.getmTimeRangeList();
    }

    public void selectCloudDay(CloudDayBean dayBean) {
        // A day switch is ignored while the play state is 1 or a motion-range request is still
        // running.
        if (mModel.getPlayState() == 1 || mModel.isRequestMotionDetect()) {
            return;
        }
        // Stops playback, clears the play position and the waiting piece, then loads the new day,
        // so playByTimePieceData with null later falls back to reloading the day.
        mModel.stopPlayCloudVideoWithoutCall();
        mView.updateSelectDayView(dayBean);
        setTimeRangeBeanStartTime(-1);
        mModel.setWaitingTimePiece(null);
        getSelectDayCloudTimes(dayBean);
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public int getPlayState() {
        return mModel.getPlayState();
    }


    public void onConfigurationChanged(Configuration newConfig) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mView.screenViewConfigurationChanged(isPortrait);
    }

    public void videoViewClick() {
        // In portrait, or while recording, a tap on the video does not toggle the toolbar.
        if (!isPortrait() && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    public void showFullScreen() {
        // Toggles the toolbar with no orientation or recording check.
        mView.screenToolBarShow(!mView.isScreenOperatorVisible());
    }

    public void dismissPhotoDelay(int time) {
        // Schedules 2096, which dismisses the photo after the given delay; dismissPhotoHandle
        // cancels it.
        mHandler.sendEmptyMessageDelayed(2096, time);
    }

    private void handleDismissPhoto() {
        mView.dismissPhoto();
    }

    public void dismissPhotoHandle() {
        mHandler.removeMessages(2096);
    }

    /**
     * Deletes the whole current day, from its start to its end time, and does nothing when no day
     * is selected.
     */
    public void deleteToday() {
        CloudDayBean cloudDayBean = mModel.getCurrentCloudBean();
        if (cloudDayBean != null) {
            long startTime = cloudDayBean.getCurrentStartDayTime();
            long endTime = cloudDayBean.getCurrentDayEndTime();
            deleteSelect(startTime, endTime, true);
        }
    }

    public void deleteSelect(long mSelectStartTime, long mSelectEndTime) {
        deleteSelect(mSelectStartTime, mSelectEndTime, false);
    }

    /**
     * The delete runs only after confirmation, and shows a progress view until handleDelete (2210)
     * answers; closing the dialog in any way hides the time-bar selection.
     */
    private void deleteSelect(long mSelectStartTime, long mSelectEndTime, boolean isToday) {
        deleteDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getString(R.string.ipc_cloud_delete_comfirm),
                isToday ? mContext.getString(R.string.ipc_cloud_delete_comfirm_today)
                        : mContext.getString(R.string.ipc_cloud_delete_comfirm_selected),
                mContext.getString(R.string.ipc_cloud_delete),
                mContext.getString(R.string.cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        mModel.deleteSelectCloudData(mSelectStartTime, mSelectEndTime);
                        mView.showProgress(mContext.getString(R.string.ipc_cloud_delete));
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                }
        );

        // The dialog helper's result is checked for null here before listeners are set on it.
        if (deleteDialog != null) {
            deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mView.showTimeBarSelectView(false);
                }
            });
            deleteDialog.show();
        }
    }

    /**
     * On success, playback stops, the selection view is reset and the day list is reloaded with
     * the saved status, since the deleted range may change which days exist. On failure, obj
     * supplies the error text.
     */
    private void handleDelete(Message msg) {
        mView.dismissProgress();
        String title;
        String msessage;
        if (msg.arg1 == 0) {
            mModel.stopPlayCloudVideoWithoutCall();
            mView.showTimeBarSelectView(false, false);
            mModel.getCloudStorageDayList(servedDataStatus);
            title = mContext.getString(R.string.ipc_cloud_delete_success);
            msessage = mContext.getString(R.string.ipc_cloud_delete_complete_message);
        } else {
            title = mContext.getString(R.string.ipc_cloud_delete_failure);
            msessage = (String) msg.obj;
        }
        FamilyDialogUtils.showConfirmDialog(mContext, title, msessage,
                mContext.getString(R.string.ipc_confirm_sure), null);
    }

    /**
     * The download starts only after confirmation; cancelling hides the time-bar selection.
     */
    public void downloadSelect(final long mSelectStartTime, final long mSelectEndTime) {
        downloadDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getString(R.string.ipc_cloud_download_start),
                mContext.getString(R.string.ipc_cloud_download_start_body),
                mContext.getString(R.string.Confirm),
                mContext.getString(R.string.cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // The download starts, with progress shown at 0, only when storage
                        // permission is granted; otherwise the dialog still closes with nothing
                        // started.
                        if (PermissionChecker.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
                            mView.showDownloadProgress(0);
                            mModel.startCloudDataDownload(mSelectStartTime, mSelectEndTime);
                        }
                        return true;

                    }

                    @Override
                    public boolean onCancel(Object data) {
                        mView.showTimeBarSelectView(false);
                        return true;
                    }
                }
        );
        downloadDialog.show();
    }

    private void handleDownload(Message msg) {
        // An arg1 of 0 means the download started; otherwise obj is an error code.
        if (msg.arg1 == 0) {
            mView.showDownloadStart();
        } else {
            int errCode = (int) msg.obj;
            FamilyDialogUtils.showConfirmDialog(mContext,
                    mContext.getString(R.string.ipc_cloud_download_failed),
                    errCode == -20002 ? mContext.getString(R.string.ipc_errmsg_cdf_cant_found_video)
                            : mContext.getString(R.string.ipc_errmsg_cdf_network),
                    mContext.getString(R.string.ipc_confirm_sure), null);
        }
    }

    private void handleDownloadProgress(Message msg) {
        // Progress arrives in obj as an int and goes to the view unchanged.
        int progress = (int) msg.obj;
        mView.showDownloadProgress(progress);
    }

    private void handleDownloadFinished(Message msg) {
        mView.dismissProgress();
        // On success, offers to open the local video and photo list for this device with the
        // current theme, and hides the time-bar selection.
        if (msg.arg1 == 0) {
            final Dialog downloadFinish = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                    mContext.getString(R.string.ipc_cloud_download_complete),
                    mContext.getString(R.string.ipc_cloud_download_complete_body),
                    mContext.getString(R.string.ipc_cloud_download_check_now),
                    mContext.getString(R.string.cancel),
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            UrlRouterUtils.gotoLocalVideoPhoto(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    }
            );
            downloadFinish.show();

            mView.showTimeBarSelectView(false);
        } else {
            int errCode = (int) msg.obj;
            FamilyDialogUtils.showConfirmDialog(
                    mContext,
                    mContext.getString(R.string.ipc_cloud_download_failed),
                    errCode == -20002 ? mContext.getString(R.string.ipc_errmsg_cdf_cant_found_video)
                            : mContext.getString(R.string.ipc_errmsg_cdf_network),
                    mContext.getString(R.string.ipc_confirm_sure), null);
        }
    }

    /**
     * Only asks the model to stop; the view is reset when the cancel result (2203) arrives in
     * handleCancelDownload.
     */
    public void cancelDownload() {
        mModel.stopCloudDataDownload();
    }

    private void handleCancelDownload(Message msg) {
        mView.showTimeBarSelectView(false);
        mView.dismissProgress();
    }
}
