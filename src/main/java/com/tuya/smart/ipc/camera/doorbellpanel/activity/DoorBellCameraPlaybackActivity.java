/*
 * Shows the doorbell's SD card playback as a list that show() rebuilds from fields: the state
 * text, the day row, a sound row while a piece plays, and one row per piece of the day.
 * initPresenter hands the list view to the presenter, takes the current day's text and asks the
 * presenter to check the card. From then on the presenter reports through the view callbacks, each
 * of which updates a field and calls show(). Piece rows carry their list index in the id, so
 * onClick can pass the matching TimePieceBean to startPlayback.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.text.format.DateFormat;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.ipc.camera.doorbellpanel.presenter.DoorBellCameraPlaybackPresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell camera's SD card playback (the live panel's playback button): the state, the
 * chosen day (a tap opens the calendar of the days with video), the day's pieces of video (a tap
 * plays one) and the sound button.
 */
public class DoorBellCameraPlaybackActivity extends BaseListActivity implements IDoorBellCameraPlaybackView {

    static final String ID_STATE = "playback_state";
    static final String ID_DAY = "playback_day";
    static final String ID_MUTE = "playback_mute";
    /**
     * Prefix joined to a piece's index in mPieces to form its row id.
     */
    static final String PIECE = "playback_piece_";

    private DoorBellCameraPlaybackPresenter mPresenter;
    /**
     * Empty rather than null, so the state row always has text.
     */
    private String mState = "";
    private String mDay;
    /**
     * Replaced by callbacks rather than edited, and never null; the row ids index into it.
     */
    private List<TimePieceBean> mPieces = new ArrayList<>();
    private boolean mPlaying;
    /**
     * A status of 2 reads as sound off; the starting value 2 shows off until setBtMuteStatus
     * reports.
     */
    private int mMute = 2;
    private boolean mToolBarShown = true;

    @Override
    protected void initPresenter() {
        mPresenter = new DoorBellCameraPlaybackPresenter(this, mDevId, this);
        setPresenter(mPresenter);
        mPresenter.generateMonitor(rv);
        // The day text is stored before the storage check; initPresenter itself does not call
        // show(), so rows appear at the first callback.
        mDay = mPresenter.getCurrentDayString();
        mPresenter.checkDeviceStorage();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_panel_button_playback);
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPresenter != null) {
            mPresenter.onConfigurationChanged(newConfig);
        }
    }

    private void show() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTextItem(ID_STATE, mState));
        // The day row is always present, so the calendar can be reopened at any time.
        items.add(DelegateUtil.generateClickItem(ID_DAY, mDay, null, null, NormaItem.LOCATE.SINGLE, true));
        if (mPlaying) {
            items.add(DelegateUtil.generateClickItem(ID_MUTE, getString(R.string.ipc_panel_sound),
                    getString(mMute == 2 ? R.string.ipc_panel_off : R.string.ipc_panel_on), null, NormaItem.LOCATE.SINGLE, false));
        }
        // Index i becomes the row id, so ids stay valid only until mPieces is replaced, which
        // always triggers a rebuild.
        for (int i = 0; i < mPieces.size(); i++) {
            TimePieceBean piece = mPieces.get(i);
            items.add(DelegateUtil.generateClickItem(PIECE + i, time(piece.getStartTime()) + " - " + time(piece.getEndTime()),
                    null, null, NormaItem.LOCATE.MIDDLE, true));
        }
        updateSettingList(items);
    }

    private String time(int seconds) {
        // Treats the value as epoch seconds and formats the clock time in the device's time zone;
        // 1000L keeps the product long, so a value like 1,600,000,000 does not overflow int.
        return DateFormat.format("HH:mm:ss", seconds * 1000L).toString();
    }

    @Override
    public void onClick(String id) {
        if (ID_DAY.equals(id)) {
            mPresenter.calendManagerShow();
        } else if (ID_MUTE.equals(id)) {
            mPresenter.mute();
        } else if (id.startsWith(PIECE)) {
            // Parses the index back out of the id; for example "playback_piece_3" plays
            // mPieces.get(3).
            mPresenter.startPlayback(mPieces.get(Integer.parseInt(id.substring(PIECE.length()))));
        }
    }

    @Override
    public void startVideoLoading(int state, int tipResId) {
        // The int state is not shown; only the resource text appears.
        mState = getString(tipResId);
        show();
    }

    @Override
    public void showNoplaybackUI(String tip, boolean retry) {
        mState = tip;
        // Clears the pieces and the sound row so nothing from the last day can be tapped.
        mPieces = new ArrayList<>();
        mPlaying = false;
        show();
    }

    @Override
    public void showFormatSDCardDialog() {
        // The SD card is formatted only when the positive button is confirmed; cancel leaves it
        // untouched.
        new AlertDialog.Builder(this)
                .setMessage(R.string.ipc_errmsg_record_play_failed)
                .setPositiveButton(R.string.ipc_sdcard_format, (dialog, which) -> mPresenter.formatSDcard())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void updateDayText(String day) {
        mDay = day;
        show();
    }

    @Override
    public void updatePlaybackTimeList(List<TimePieceBean> pieces) {
        // A null list becomes empty so the loop in show() needs no null check.
        mPieces = pieces == null ? new ArrayList<TimePieceBean>() : pieces;
        show();
    }

    @Override
    public void showPlaybackUI() {
        mState = getString(R.string.ipc_playback_choose_piece);
        show();
    }

    @Override
    public void showPlaybackStart() {
        mState = getString(R.string.ipc_playback_playing);
        // Playing adds the sound row at the next build.
        mPlaying = true;
        show();
    }

    @Override
    public void showPlaybackOver() {
        mState = getString(R.string.ipc_playback_over);
        // Ending playback removes the sound row but keeps the pieces listed for another pick.
        mPlaying = false;
        show();
    }

    @Override
    public void setBtMuteStatus(int status) {
        // A status of 2 makes the sound row read off; any other value reads on.
        mMute = status;
        show();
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
}
