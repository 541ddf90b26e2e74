/*
 * Shows a camera's preset points as a settings list, under a text row for the live stream's state.
 * Two presenters share the screen. The preview presenter drives the stream, and its callbacks set
 * the state text and an optional retry button. The point presenter loads the point names. Every
 * callback stores its part and rebuilds the whole list from mState, mRetry and mPoints, so the
 * rows keep a fixed order. Taps are routed by id: the retry id restarts the stream, and a point id
 * turns the camera to that point.
 */
package com.tuya.smart.ipc.presetpoint.activity;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointContract;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.tuya.smart.ipc.presetpoint.present.CameraPresetPointPresenter;
import com.tuya.smart.ipc.presetpoint.present.CameraPresetPointPreviewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Route camera_preset_point: the camera's stream (its state above, with a retry button when it
 * failed) and its preset points; a tap on a point turns the camera there.
 */
public class CameraPresetPointActivity extends BaseListActivity implements CameraPresetPointContract.ICameraPresetPointView,
        CameraPresetPointPreviewContract.ICameraPresetPointPreviewView {

    static final String ID_STATE = "preset_stream_state";
    static final String ID_RETRY = "preset_stream_retry";
    /**
     * A point row's id is this prefix plus the point's name, and onClick strips the prefix off
     * again. For example, "preset_point_2" becomes point "2".
     */
    private static final String POINT = "preset_point_";

    private CameraPresetPointPreviewPresenter mPreviewPresenter;
    private CameraPresetPointPresenter mPointPresenter;
    /**
     * Starts empty, so a list built before any stream callback has a blank state row.
     */
    private String mState = "";
    /**
     * Null means no retry button; only the two error callbacks set it.
     */
    private String mRetry;
    private List<String> mPoints = new ArrayList<>();

    @Override
    protected void initPresenter() {
        // Only the preview presenter is registered through setPresenter. The point presenter is
        // destroyed by hand in onDestroy.
        mPreviewPresenter = new CameraPresetPointPreviewPresenter(this, mDevId, this);
        setPresenter(mPreviewPresenter);
        mPreviewPresenter.generateMonitor(rv);
        mPointPresenter = new CameraPresetPointPresenter(this, this, mDevId);
        mPointPresenter.getPresetPoints();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_preset);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This guard keeps the call from running when the preview presenter has not been created.
        if (mPreviewPresenter != null) {
            mPreviewPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mPreviewPresenter != null) {
            mPreviewPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mPointPresenter != null) {
            mPointPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Rebuilt from scratch on each call: the state row first, then the retry button when one is
     * set, then one click row per point in the given order.
     */
    private void show() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTextItem(ID_STATE, mState));
        if (mRetry != null) {
            items.add(DelegateUtil.generateButtonItem(ID_RETRY, mRetry));
        }
        for (String point : mPoints) {
            items.add(DelegateUtil.generateClickItem(POINT + point, getString(R.string.ipc_settings_preset_point, point), null, null,
                    NormaItem.LOCATE.MIDDLE, false));
        }
        updateSettingList(items);
    }

    private void state(int tipResId, Integer retryResId) {
        mState = getString(tipResId);
        // Each state change replaces both values, so a later state with no button removes the
        // retry row.
        mRetry = retryResId == null ? null : getString(retryResId);
        show();
    }

    @Override
    public void updatePresetPoint(List<String> points) {
        // A null list counts as no points. A non-null list is kept by reference.
        mPoints = points == null ? new ArrayList<>() : points;
        show();
    }

    @Override
    public void showVideoLoading(int state, int tipResId) {
        // Only the tip text is shown; the state argument is not used for the rows.
        state(tipResId, null);
    }

    @Override
    public void showCameraLiveUI() {
        state(R.string.ipc_status_stream_live, null);
    }

    @Override
    public void errorCameraLiveUI(int tipResId, int buttonResId) {
        state(tipResId, buttonResId);
    }

    @Override
    public void errorMonitorUI(int tipResId, int buttonResId) {
        state(tipResId, buttonResId);
    }

    @Override
    public void noDeviceOnline() {
        state(R.string.ty_device_offline, null);
    }

    @Override
    public void onClick(String id) {
        if (ID_RETRY.equals(id)) {
            mPreviewPresenter.doRetry();
        } else if (id.startsWith(POINT)) {
            // For example, the id "preset_point_3" turns the camera to point "3".
            mPreviewPresenter.rotatePoint(id.substring(POINT.length()));
        }
    }
}
