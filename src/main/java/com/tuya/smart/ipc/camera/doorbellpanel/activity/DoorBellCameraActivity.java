/*
 * Drives the doorbell's live panel as a list that show() rebuilds from fields.
 * DoorBellCameraPresenter reports the stream through callbacks that go through state(), which sets
 * the status text, an optional retry or wake button, and whether the live rows (talk, sound,
 * clarity) appear. Other callbacks store the talk and mute statuses, clarity, recording time,
 * battery and Wi-Fi text, and each then calls show(). ControlBoardPresenter supplies the button
 * board rows, whose ids carry a prefix so onClick can pass the function id back to it.
 * initPresenter creates both presenters before its own show() call, because show() reads both.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.doorbellpanel.presenter.ControlBoardPresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.presenter.DoorBellCameraPresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IControlBoardView;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Route doorbell_camera_panel: the doorbell camera's live panel. Its rows show the stream's state
 * (with a retry or wake button when it is down), talk, sound and clarity, the recording time,
 * battery and Wi-Fi signal, and the button board (motion, talk, record, snapshot, playback,
 * album) in its state; a tap goes to the presenters. "extra_doorbell_wake_up" marks a panel
 * opened by a ring: its sound is on from the start.
 */
public class DoorBellCameraActivity extends BaseListActivity implements IDoorBellCameraView, IControlBoardView {

    /**
     * Intent extra read in initPresenter as the presenter's wake flag; it defaults to false when
     * absent.
     */
    public static final String EXTRA_WAKE_UP = "extra_doorbell_wake_up";
    static final String ID_STATE = "doorbell_state";
    static final String ID_RETRY = "doorbell_retry";
    static final String ID_TALK = "doorbell_talk";
    static final String ID_MUTE = "doorbell_mute";
    static final String ID_CLARITY = "doorbell_clarity";
    /**
     * Prefix joined to a board function id to form its row id; onClick strips it again, so no
     * fixed id may start with it.
     */
    static final String FUNC = "doorbell_func_";

    private DoorBellCameraPresenter<Object> mPresenter;
    private ControlBoardPresenter mBoard;
    /**
     * Empty rather than null, so the first show() has a state row before any stream callback
     * arrives.
     */
    private String mState = "";
    /**
     * Label of the button under the state row; null hides the row. The retry and wake buttons both
     * use this row.
     */
    private String mRetry;
    private boolean mLive;
    /**
     * A status of 2 reads as talk on; any other value reads as off. Starting at 1 shows talk off.
     */
    private int mTalk = 1;
    /**
     * A status of 2 reads as sound off, the inverse of talk; starting at 1 shows sound on until
     * setBtMuteStatus says otherwise.
     */
    private int mMute = 1;
    /**
     * Stays null until updateMonitorQualityBt reports; while null the clarity row is hidden.
     */
    private Boolean mHigh;
    private String mRecordTime;
    private String mElectric;
    private String mWifi;
    /**
     * Set by screenToolBarShow and returned by isScreenOperatorVisible; it starts visible.
     */
    private boolean mToolBarShown = true;

    @Override
    protected void initPresenter() {
        mPresenter = new DoorBellCameraPresenter<>(this, mDevId, getIntent().getBooleanExtra(EXTRA_WAKE_UP, false), this);
        setPresenter(mPresenter);
        mBoard = new ControlBoardPresenter(this, this, this, mDevId);
        // Hands the presenter the base list view rv before any row is built.
        mPresenter.generateCameraView(rv);
        mPresenter.displayElectricView();
        setTitle(mPresenter.getDeviceName());
        // This is the first list build, and both presenters exist by now.
        show();
    }

    @Override
    protected String getActivityTitle() {
        // The base class may ask for the title before initPresenter has run, so a null presenter
        // gives an empty title.
        return mPresenter == null ? "" : mPresenter.getDeviceName();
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
    protected void onDestroy() {
        if (mBoard != null) {
            mBoard.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPresenter != null) {
            mPresenter.onConfigurationChanged(newConfig);
        }
    }

    private static String onOff(boolean on, String yes, String no) {
        return on ? yes : no;
    }

    private void show() {
        // Callbacks can arrive before initPresenter has assigned the presenter; those builds are
        // skipped until it exists.
        if (mPresenter == null) {
            return;
        }
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTextItem(ID_STATE, mState));
        if (mRetry != null) {
            // Shares ID_RETRY whether it reads as retry or as wake, so either tap calls doRetry.
            items.add(DelegateUtil.generateButtonItem(ID_RETRY, mRetry));
        }
        if (mLive) {
            items.add(DelegateUtil.generateClickItem(ID_TALK, getString(R.string.ipc_panel_button_speak),
                    onOff(mTalk == 2, getString(R.string.ipc_panel_on), getString(R.string.ipc_panel_off)), null, NormaItem.LOCATE.START, false));
            items.add(DelegateUtil.generateClickItem(ID_MUTE, getString(R.string.ipc_panel_sound),
                    onOff(mMute == 2, getString(R.string.ipc_panel_off), getString(R.string.ipc_panel_on)), null, NormaItem.LOCATE.MIDDLE, false));
            // Shows clarity only after a quality report and when the presenter allows switching
            // it.
            if (mHigh != null && mPresenter.isClickClarity()) {
                items.add(DelegateUtil.generateClickItem(ID_CLARITY, getString(R.string.ipc_panel_clarity),
                        getString(mHigh ? R.string.ipc_panel_clarity_hd : R.string.ipc_panel_clarity_sd), null, NormaItem.LOCATE.END, false));
            }
        }
        if (mRecordTime != null) {
            // Reads the record label followed by the running time, for example "00:00" at start.
            items.add(DelegateUtil.generateTextItem("doorbell_record_time", getString(R.string.ipc_panel_button_record) + " " + mRecordTime));
        }
        if (mElectric != null) {
            items.add(DelegateUtil.generateTextItem("doorbell_electric", mElectric));
        }
        if (mWifi != null) {
            items.add(DelegateUtil.generateTextItem("doorbell_wifi", getString(R.string.ipc_panel_wifi_signal, mWifi)));
        }
        // Adds one row per board function; the value shown is the function's status turned to
        // text.
        for (ControlFuncBean func : mBoard.getDataPreviewList()) {
            items.add(DelegateUtil.generateClickItem(FUNC + func.getId(), func.getName(), String.valueOf(func.getStatus()), null,
                    NormaItem.LOCATE.MIDDLE, false));
        }
        updateSettingList(items);
    }

    /**
     * Every stream state change replaces the text, the button and the live flag together, so a
     * stale retry button or live row never lingers.
     */
    private void state(String tip, String retry, boolean live) {
        mState = tip;
        mRetry = retry;
        mLive = live;
        show();
    }

    @Override
    public void onClick(String id) {
        if (ID_RETRY.equals(id)) {
            mPresenter.doRetry();
        } else if (ID_TALK.equals(id)) {
            mPresenter.talkBackClick();
        } else if (ID_MUTE.equals(id)) {
            mPresenter.muteClick();
        } else if (ID_CLARITY.equals(id)) {
            mPresenter.monitorQualityShift();
        } else if (id.startsWith(FUNC)) {
            mBoard.onFuncClick(id.substring(FUNC.length()));
        }
    }

    @Override
    public void startVideoLoading(int state, String tip) {
        // The int state is not shown; only the tip appears, with no button and no live rows.
        state(tip, null, false);
    }

    @Override
    public void showPreviewUI() {
        state(getString(R.string.ipc_status_stream_live), null, true);
    }

    @Override
    public void showNoPreviewUI(String tip) {
        // Adds the retry button; tapping it reaches doRetry through ID_RETRY.
        state(tip, getString(R.string.ipc_panel_monitor_retry), false);
    }

    @Override
    public void noDeviceOnline() {
        state(getString(R.string.ty_device_offline), null, false);
    }

    @Override
    public void showWirelessWake() {
        // The wake button is the same retry row with a different label, so tapping it also calls
        // doRetry.
        state(getString(R.string.ipc_status_awake), getString(R.string.ipc_panel_open_camera), false);
    }

    @Override
    public void enableWirlessAwakeSucc() {
        // Once the wake succeeds, the presenter connects to the stream.
        mPresenter.connect();
    }

    @Override
    public void removeWakeUpLayout() {
        // Acts only while a retry or wake button shows and the stream is not live, so a live state
        // is never overwritten.
        if (mRetry != null && !mLive) {
            state(getString(R.string.ipc_status_stream), null, false);
        }
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBtTalkbackStatus(int status) {
        mTalk = status;
        show();
    }

    @Override
    public void setBtMuteStatus(int status) {
        mMute = status;
        show();
    }

    @Override
    public void updateMonitorQualityBt(boolean high) {
        mHigh = high;
        show();
    }

    @Override
    public void startRecordRefresh() {
        // Recording starts at "00:00" until updateRecordTime reports a tick.
        mRecordTime = "00:00";
        show();
    }

    @Override
    public void stopRecordRefresh() {
        // Null hides the recording row.
        mRecordTime = null;
        show();
    }

    @Override
    public void updateRecordTime(String time) {
        mRecordTime = time;
        show();
    }

    @Override
    public void showElectricView(int textResId, String value, int iconResId) {
        // trim drops the trailing space when the value is empty, leaving only the label; iconResId
        // plays no part in the row.
        mElectric = (getString(textResId) + " " + value).trim();
        show();
    }

    @Override
    public void hideElectricView() {
        mElectric = null;
        show();
    }

    @Override
    public void updateWifiSignal(String signal) {
        mWifi = signal;
        show();
    }

    @Override
    public void updateTitle(String name) {
        setTitle(name);
    }

    @Override
    public void versionCheckSuccCallback(UpgradeInfoBean bean) {
        // The toast's message includes the version that the upgrade check returned.
        showToast(getString(R.string.ipc_panel_firmware_upgrade, bean.getVersion()));
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return mToolBarShown;
    }

    @Override
    public void screenToolBarShow(boolean show) {
        mToolBarShown = show;
    }

    @Override
    public void fullScreen() {
        // Both orientations mark the toolbar as shown.
        screenToolBarShow(true);
    }

    @Override
    public void portraitScreen() {
        screenToolBarShow(true);
    }

    @Override
    public void gotoDoorBellCameraPlaybackActivity() {
        // Opens the playback page for the same device id.
        startActivity(cameraIntent(this, DoorBellCameraPlaybackActivity.class, mDevId));
    }

    @Override
    public void updateUIStatus() {
        // Rebuilds the list so the board rows pick up their new statuses.
        show();
    }

    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        UrlRouterUtils.gotoOldCameraMotionActivity(this, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    @Override
    public void gotoPhotosActivity(String devId) {
        UrlRouterUtils.gotoLocalVideoPhoto(this, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }
}
