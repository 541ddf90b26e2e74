/*
 * Turns the presenter's playback state into a flat settings-style list that is rebuilt from
 * scratch on every change. Each view callback stores what it is given in a field and calls show(),
 * which lays out the rows in a fixed order: state, buy, days, playback controls, delete, pieces,
 * events. Taps come back as row ids. Fixed ids go straight to presenter actions, while the day,
 * piece and event rows carry their list index after a prefix. That index is parsed back to find
 * the item in the same list that show() drew from. Lifecycle and configuration events are
 * forwarded to the presenter.
 */
package com.tuya.smart.ipc.cloud.panel.activity;

import android.content.res.Configuration;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.cloud.panel.presenter.CameraCloudPresenter;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Route camera_cloud_panel: the camera's cloud-storage playback. Its rows show the video's state,
 * the days with cloud video (a tap picks one), the picked day's pieces of video and its events (a
 * tap plays from there), and while a video plays pause/resume, sound, snapshot, recording,
 * download of the playing piece and deleting the day; without cloud storage, the buy page.
 */
public class CameraCloudActivity extends BaseListActivity implements ICameraCloudView {

    /**
     * These ids, plus the index-suffixed prefixes below, are the only strings onClick and
     * onChecked recognise. Changing one row's id means changing its dispatch too.
     */
    static final String ID_STATE = "cloud_state";
    static final String ID_BUY = "cloud_buy";
    static final String ID_PAUSE = "cloud_pause";
    static final String ID_MUTE = "cloud_mute";
    static final String ID_SNAPSHOT = "cloud_snapshot";
    static final String ID_RECORD = "cloud_record";
    static final String ID_DOWNLOAD = "cloud_download";
    static final String ID_DELETE = "cloud_delete";
    static final String DAY = "cloud_day_";
    static final String PIECE = "cloud_piece_";
    static final String EVENT = "cloud_event_";

    private CameraCloudPresenter mPresenter;
    private String mState = "";
    private boolean mNoService;
    private boolean mControls;
    private boolean mPaused;
    private boolean mRecording;
    /**
     * Starts at 1, so the sound row reads off until the presenter reports the real value through
     * muteView.
     */
    private int mMute = 1;
    private String mPhoto;
    private List<TimePieceBean> mPieces = new ArrayList<>();
    private List<TimeRangeBean> mEvents = new ArrayList<>();
    private boolean mOperatorVisible = true;
    private android.app.Dialog mProgress;

    @Override
    protected void initPresenter() {
        mPresenter = new CameraCloudPresenter(this, mDevId, this);
        setPresenter(mPresenter);
        mPresenter.generateMonitor(rv);
        // The first draw happens only once the presenter exists. Before that, show() treats the
        // day list as null and draws only the state row.
        show();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_cloud_storage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (mPresenter != null) {
            mPresenter.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPresenter != null) {
            mPresenter.onConfigurationChanged(newConfig);
        }
    }

    private static String time(int seconds) {
        // seconds * 1000L is worked out in long, so large epoch seconds do not overflow int. For
        // example, 1,700,000,000 s becomes 1.7e12 ms. Formatting uses the device's default time
        // zone.
        return DateFormat.format("HH:mm:ss", seconds * 1000L).toString();
    }

    private void show() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTextItem(ID_STATE, mState));
        if (mNoService) {
            items.add(DelegateUtil.generateButtonItem(ID_BUY, getString(R.string.ipc_cloud_buy)));
        }
        List<CloudDayBean> days = mPresenter == null ? null : mPresenter.getCloudDays();
        // Row ids carry the day's index, so DAY + 2 is the third day. onChecked maps the id back
        // through getCloudDays, which assumes the list has not changed since this draw.
        for (int i = 0; days != null && i < days.size(); i++) {
            items.add(DelegateUtil.generateCheckItem(DAY + i, days.get(i).getUploadDay(), NormaItem.LOCATE.MIDDLE,
                    days.get(i).getStatus() == CloudDayBean.STATUS.SELECT));
        }
        if (mControls) {
            items.add(DelegateUtil.generateClickItem(ID_PAUSE, getString(mPaused ? R.string.ipc_cloud_resume : R.string.ipc_cloud_pause),
                    null, null, NormaItem.LOCATE.MIDDLE, false));
            items.add(DelegateUtil.generateClickItem(ID_MUTE, getString(R.string.ipc_panel_sound),
                    getString(mMute == 1 ? R.string.ipc_panel_off : R.string.ipc_panel_on), null, NormaItem.LOCATE.MIDDLE, false));
            items.add(DelegateUtil.generateClickItem(ID_SNAPSHOT, getString(R.string.ipc_cloud_snapshot), mPhoto, null,
                    NormaItem.LOCATE.MIDDLE, false));
            items.add(DelegateUtil.generateClickItem(ID_RECORD, getString(mRecording ? R.string.ipc_cloud_record_stop
                    : R.string.ipc_cloud_record), null, null, NormaItem.LOCATE.MIDDLE, false));
            items.add(DelegateUtil.generateClickItem(ID_DOWNLOAD, getString(R.string.ipc_cloud_download), null, null,
                    NormaItem.LOCATE.MIDDLE, false));
        }
        // Delete is offered whenever any day is listed, even while no video plays and the controls
        // are hidden.
        if (days != null && !days.isEmpty()) {
            items.add(DelegateUtil.generateClickItem(ID_DELETE, getString(R.string.ipc_cloud_delete), null, null,
                    NormaItem.LOCATE.MIDDLE, false));
        }
        // Piece and event rows are built from the activity's own copies, so the index in each id
        // matches the list that onClick looks it up in.
        for (int i = 0; i < mPieces.size(); i++) {
            items.add(DelegateUtil.generateClickItem(PIECE + i, time(mPieces.get(i).getStartTime()) + " - "
                    + time(mPieces.get(i).getEndTime()), null, null, NormaItem.LOCATE.MIDDLE, true));
        }
        for (int i = 0; i < mEvents.size(); i++) {
            items.add(DelegateUtil.generateClickItem(EVENT + i, time(mEvents.get(i).getStartTime()),
                    mEvents.get(i).getDescribe(), null, NormaItem.LOCATE.MIDDLE, true));
        }
        updateSettingList(items);
    }

    private TimePieceBean playingPiece() {
        long now = mPresenter.getCurrentPlayTimestamp();
        for (TimePieceBean piece : mPieces) {
            // Bounds are inclusive and the first matching piece wins. If the play time falls
            // between pieces it returns null, and the download tap then does nothing.
            if (now >= piece.getStartTime() && now <= piece.getEndTime()) {
                return piece;
            }
        }
        return null;
    }

    @Override
    public void onClick(String id) {
        if (ID_BUY.equals(id)) {
            mPresenter.gotoHybridCloudActivity();
        } else if (ID_PAUSE.equals(id)) {
            mPresenter.pauseOrResumeVideo();
        } else if (ID_MUTE.equals(id)) {
            mPresenter.setMuteValue();
        } else if (ID_SNAPSHOT.equals(id)) {
            mPresenter.snapshotClick();
        } else if (ID_RECORD.equals(id)) {
            mPresenter.handleRecordClick();
        } else if (ID_DOWNLOAD.equals(id)) {
            TimePieceBean piece = playingPiece();
            if (piece != null) {
                mPresenter.downloadSelect(piece.getStartTime(), piece.getEndTime());
            }
        } else if (ID_DELETE.equals(id)) {
            mPresenter.deleteToday();
        } else if (id.startsWith(PIECE)) {
            // For an id such as "cloud_piece_3", the index is the substring after the prefix, here
            // 3, which selects mPieces.get(3).
            mPresenter.playByTimePieceData(mPieces.get(Integer.parseInt(id.substring(PIECE.length()))));
        } else if (id.startsWith(EVENT)) {
            mPresenter.playByTimeRangeData(mEvents.get(Integer.parseInt(id.substring(EVENT.length()))));
        }
    }

    @Override
    public void onChecked(String id, boolean checked) {
        List<CloudDayBean> days = mPresenter.getCloudDays();
        if (id.startsWith(DAY) && days != null) {
            mPresenter.selectCloudDay(days.get(Integer.parseInt(id.substring(DAY.length()))));
        }
    }

    @Override
    public void showVideoLoading(int state, int tipResId) {
        // State 2 clears the status text. Any other state shows the given tip.
        mState = state == 2 ? "" : getString(tipResId);
        show();
    }

    @Override
    public void allControllerBtnEnableState(boolean enable) {
        mControls = enable;
        show();
    }

    @Override
    public void otherControllerBtnEableState(boolean enable) {
    }

    @Override
    public void clearTimeViewPieceData() {
    }

    @Override
    public void updateTimerRulerCurrentTime(long millis) {
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> pieces, long selectMillis) {
        // The pieces are copied, so later changes to the caller's list cannot shift the indices
        // that the piece rows were built with. A null list becomes empty.
        mPieces = pieces == null ? new ArrayList<TimePieceBean>() : new ArrayList<>(pieces);
        show();
    }

    @Override
    public void initCloudTimerBar(CloudDayBean dayBean) {
        // A new day drops the previous day's pieces and events. The list is not redrawn here; the
        // next show() call picks up the empty lists.
        mPieces = new ArrayList<>();
        mEvents = new ArrayList<>();
    }

    @Override
    public void updateDayListView() {
        show();
    }

    @Override
    public void setSelectDayView(int position) {
        show();
    }

    @Override
    public void updateSelectDayView(CloudDayBean dayBean) {
        show();
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> ranges, String encryptKey) {
        mEvents = ranges == null ? new ArrayList<TimeRangeBean>() : new ArrayList<>(ranges);
        show();
    }

    @Override
    public void showTimeRangNull() {
        mEvents = new ArrayList<>();
        show();
    }

    @Override
    public void showNoCloudDataView(int status) {
        // Only 10010, 10011, 10003 and 10004 count as having service. Any other status adds the
        // buy row and replaces the state text. For example, 10002 or 10005 gives the no-data text,
        // and 10001 gives the no-service text. When service exists, mState is left unchanged.
        mNoService = status != 10010 && status != 10011 && status != 10003 && status != 10004;
        if (mNoService) {
            mState = getString(status == 10002 || status == 10005 ? R.string.ipc_cloudstorage_no_data : R.string.ipc_cloud_no_service);
        }
        show();
    }

    @Override
    public void disMissCloudTip() {
    }

    @Override
    public void showToast(int resId, int duration) {
        Toast.makeText(this, resId, duration).show();
    }

    @Override
    public void muteView(int mute) {
        mMute = mute;
        show();
    }

    @Override
    public void startSnapshot() {
    }

    @Override
    public void startVideoSnapshot() {
    }

    @Override
    public void showPhoto(String path, String tip) {
        mPhoto = path;
        // The presenter is asked to dismiss the photo after 3000. The snapshot row shows the
        // photo's path until then.
        mPresenter.dismissPhotoDelay(3000);
        show();
    }

    @Override
    public void dismissPhoto() {
        mPresenter.dismissPhotoHandle();
    }

    @Override
    public void startRecordRefresh() {
        mRecording = true;
        show();
    }

    @Override
    public void stopRecordRefresh() {
        mRecording = false;
        show();
    }

    @Override
    public void videoOnPause() {
        mPaused = true;
        show();
    }

    @Override
    public void videoOnResume() {
        mPaused = false;
        show();
    }

    @Override
    public void errorCameraCloudLiveUI(int tipResId) {
        mState = getString(tipResId);
        // An error hides the whole playback-control group along with showing its tip.
        mControls = false;
        show();
    }

    @Override
    public void showTimeBarSelectView(boolean show) {
    }

    @Override
    public void showTimeBarSelectView(boolean show, boolean anim) {
    }

    @Override
    public void showProgress(String message) {
        // Any dialog already open is closed first, so at most one progress dialog is held in
        // mProgress.
        dismissProgress();
        mProgress = ProgressUtil.getSimpleProgressDialog(this, message, null);
        mProgress.show();
    }

    @Override
    public void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismiss does nothing.
        mProgress = null;
    }

    @Override
    public void showDownloadStart() {
        showProgress(getString(R.string.ipc_cloud_download_start));
    }

    @Override
    public void showDownloadProgress(int progress) {
        // Download progress takes over the state row. For example, 45 shows the download label
        // followed by "45%".
        mState = getString(R.string.ipc_cloud_download) + " " + progress + "%";
        show();
    }

    @Override
    public void screenViewConfigurationChanged(boolean portrait) {
        // A configuration change always makes the operator bar count as visible again, until
        // screenToolBarShow reports otherwise.
        mOperatorVisible = true;
    }

    @Override
    public void screenToolBarShow(boolean show) {
        mOperatorVisible = show;
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return mOperatorVisible;
    }
}
