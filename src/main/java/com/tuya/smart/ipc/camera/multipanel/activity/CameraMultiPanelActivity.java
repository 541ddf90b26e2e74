/*
 * Shows the cameras as a two-column grid split into pages of four cells. The presenter reports its
 * data through initDataSuccess(), which builds the adapter. After that, showPage() runs on each
 * scroll stop and resume, works out the page from the first visible cell, asks the presenter to
 * switch to that page and refreshes those cells. Changes to the focused cell reach the adapter as
 * string payloads through notifyFocused(). While recording runs, the other buttons and layout
 * clicks are disabled.
 */
package com.tuya.smart.ipc.camera.multipanel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.multipanel.adapter.CameraMultiPageAdapter;
import com.tuya.smart.ipc.camera.multipanel.presenter.CameraMutliPanelPresenter;
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.utils.ToastUtil;

/**
 * Routes camera_panel and camera_panel_2 (a camera of the home, in "extra_camera_uuid"): the grid
 * of the home's cameras, four a page, with that camera focused; given "subDeviceIds", the channels
 * of a recorder. The cells of the shown page play their streams. A tap focuses a cell, a double
 * tap shows it alone, a long press opens its own panel; the buttons talk, record, snap and mute
 * the focused camera.
 */
public class CameraMultiPanelActivity extends BaseMultiCameraActivity implements ICameraMutliView,
        CameraMultiPageAdapter.OnCameraMultiPageGestureListener, View.OnClickListener {

    /**
     * With two columns, a page of four cells is two rows.
     */
    private static final int PAGE_COUNT = 4;

    private CameraMutliPanelPresenter mPresenter;
    private CameraMultiPageAdapter mAdapter;
    private RecyclerView mGrid;
    private TextView mPreviewTab;
    private TextView mTalk;
    private TextView mRecord;
    private TextView mSnapshot;
    private TextView mMute;
    /**
     * -1 means no page is active, which makes the next showPage() act even when the first page is
     * shown.
     */
    private int mPage = -1;
    private boolean mRecording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_multi_panel);
        initToolbar();
        setDisplayHomeAsUpEnabled(null);
        // On a failed check the activity closes before the presenter exists, which is why onPause
        // and onDestroy test it for null.
        if (!checkDevice()) {
            finish();
            return;
        }
        mGrid = findViewById(R.id.camera_multi_grid);
        mGrid.setLayoutManager(new GridLayoutManager(this, 2));
        mGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The page only changes once scrolling has stopped, not for every cell passed
                // during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showPage();
                }
            }
        });
        mPreviewTab = findViewById(R.id.camera_multi_preview_tab);
        mTalk = button(R.id.camera_multi_talk);
        mRecord = button(R.id.camera_multi_record);
        mSnapshot = button(R.id.camera_multi_snapshot);
        mMute = button(R.id.camera_multi_mute);
        // The presenter is made after every view is found, so any callback from it finds them set.
        mPresenter = new CameraMutliPanelPresenter(this, getIntent(), this);
    }

    private TextView button(int id) {
        TextView view = findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    /** The page of the first shown cell plays; the page shown before stops. */
    private void showPage() {
        int first = ((GridLayoutManager) mGrid.getLayoutManager()).findFirstVisibleItemPosition();
        // An empty grid reports -1 as first position, which is clamped to page 0. A first visible
        // cell of 5 gives page 5 / 4 = 1.
        int page = Math.max(first, 0) / PAGE_COUNT;
        // A repeat of the same page is ignored, as is a call before initDataSuccess() has built
        // the adapter.
        if (page == mPage || mAdapter == null) {
            return;
        }
        mPage = page;
        // Passes the page's first cell index, for example 4 for page 1.
        mPresenter.changeCameraByPage(page * PAGE_COUNT, 1);
        // Refreshes the four cells of the page, for example 4 to 7, with the "fetchPageData"
        // payload.
        mAdapter.notifyItemRangeChanged(page * PAGE_COUNT, PAGE_COUNT, "fetchPageData");
    }

    @Override
    public void initDataSuccess() {
        mAdapter = new CameraMultiPageAdapter(mPresenter.getCameraDevices(), this);
        mAdapter.setOnCameraMultiPageGestureListener(this);
        mGrid.setAdapter(mAdapter);
        Integer focus = mPresenter.getCurrentFocusPostion();
        // The focus is used only when it falls inside the device list.
        if (focus != null && mPresenter.getCameraDevices().size() > focus) {
            updateTitleName(mPresenter.getCameraDevices().get(focus).getDeviceBean().getName());
            mGrid.scrollToPosition(focus);
        }
        // Posting lets the grid lay out after scrollToPosition first, so showPage() reads the new
        // first visible cell instead of the old one.
        mGrid.post(new Runnable() {
            @Override
            public void run() {
                showPage();
            }
        });
    }

    /**
     * Only the focused cell gets the payload; nothing happens without an adapter or a focus.
     */
    private void notifyFocused(String payload) {
        Integer focus = mPresenter.getCurrentFocusPostion();
        if (mAdapter != null && focus != null) {
            mAdapter.notifyItemChanged(focus, payload);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTalk) {
            mPresenter.talkClick();
            notifyFocused("showMonidicator");
        } else if (v == mRecord) {
            mPresenter.recordMp4Click();
        } else if (v == mSnapshot) {
            mPresenter.snapshotClick();
        } else if (v == mMute) {
            mPresenter.setMuteClick();
        }
    }

    @Override
    public boolean isLayoutClickable() {
        // While recording, layout clicks are refused; mRecording is kept by
        // otherControllerBtnEableByRecordState().
        return !mRecording;
    }

    @Override
    public void onItemClick(int adapterPosition, int position) {
        // The focus changes only when getMutliDeviceId returns false for that position.
        if (!mPresenter.getMutliDeviceId(position)) {
            mPresenter.changeFocusNvrCamera(position);
        }
    }

    @Override
    public void onLongItemClick(int adapterPosition, int position) {
        mPresenter.gotoCameraPanel(position);
    }

    @Override
    public void onDoubleClick(int adapterPosition, int position) {
        // The adapter's view type switches and every cell redraws; the scroll then keeps the
        // tapped cell in view.
        mAdapter.updateViewType();
        mAdapter.notifyDataSetChanged();
        mGrid.scrollToPosition(position);
    }

    @Override
    public void updateTitleName(String name) {
        setTitle(name);
    }

    @Override
    public void updateMutliCameraGridViewByItem(int lastPosition, int position) {
        // The previous cell is redrawn unfocused first, then the new one focused.
        mAdapter.notifyItemChanged(lastPosition, "unfocused");
        mAdapter.notifyItemChanged(position, "focused");
    }

    @Override
    public void resetOperationView() {
        mTalk.setText(R.string.ipc_panel_button_speak);
        // Passing 1 shows the sound as off.
        muteView(1);
        otherControllerBtnEableByRecordState(true);
    }

    @Override
    public void updateTabLayout(boolean isPreview) {
        mPreviewTab.setSelected(isPreview);
    }

    @Override
    public void isEnabledPreViewTab(boolean enabled) {
        mPreviewTab.setEnabled(enabled);
    }

    @Override
    public void sleepStatus(int position) {
        mAdapter.notifyItemChanged(position, "sleepStatus");
    }

    @Override
    public void talkOver() {
        notifyFocused("clearWaveAnimation");
    }

    @Override
    public void muteView(int mute) {
        // A value of 1 reads "off" and any other value reads "on", matching the cell's mute value
        // where 1 is muted.
        mMute.setText(getString(R.string.ipc_panel_sound) + " " + getString(mute == 1 ? R.string.ipc_panel_off : R.string.ipc_panel_on));
    }

    @Override
    public void muteView() {
        // With no cameras or no focus the button shows the sound as off.
        muteView(mPresenter.getCameraDevices().isEmpty() || mPresenter.getCurrentFocusPostion() == null ? 1
                : mPresenter.getCameraDevices().get(mPresenter.getCurrentFocusPostion()).getMuteValue());
    }

    @Override
    public void startRecordRefresh() {
        notifyFocused("startRecord");
    }

    @Override
    public void stopRecordRefresh() {
        notifyFocused("stopRecord");
    }

    @Override
    public void otherControllerBtnEableByRecordState(boolean enabled) {
        // Disabling means recording is running. The record button stays enabled so the recording
        // can be stopped.
        mRecording = !enabled;
        mTalk.setEnabled(enabled);
        mSnapshot.setEnabled(enabled);
        mMute.setEnabled(enabled);
    }

    @Override
    public void showSnapShotView(String path, String tip) {
        ToastUtil.shortToast(this, tip);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.shortToast(this, getString(resId));
    }

    @Override
    protected void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
            // Clearing the page makes the showPage() in onResume switch to the page again even
            // when it has not changed.
            mPage = -1;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Before initDataSuccess() there is no adapter and so no page to show.
            showPage();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter is destroyed before the activity's own onDestroy runs.
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
