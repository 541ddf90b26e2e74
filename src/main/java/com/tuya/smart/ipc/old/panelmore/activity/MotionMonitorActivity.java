/*
 * Hosts the old motion detection list for one camera: the intent carries the camera id under
 * "extra_camera_uuid", onCreate builds a MotionMonitorPresenter for mDevId, and clicks, switches
 * and checks are passed on unchanged. It keeps its own progress dialog for the presenter's loading
 * calls and ends both dialog and presenter when destroyed.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.old.panelmore.presenter.MotionMonitorPresenter;
import com.tuya.smart.utils.ProgressUtil;

/**
 * The old motion detection screen (route camera_old_motion_monitor): the rows of the old
 * MotionMonitorPresenter, whose row actions go to it.
 */
public class MotionMonitorActivity extends BaseListActivity {

    private MotionMonitorPresenter mPresenter;
    private Dialog mLoading;

    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, MotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base onCreate has already called finish, no presenter is made and mPresenter
        // stays null, which onDestroy allows for.
        if (!isFinishing()) {
            mPresenter = new MotionMonitorPresenter(this, this, mDevId);
        }
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_motion_switch);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean open) {
        mPresenter.onSwitched(id, open);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }

    @Override
    public void showLoading() {
        // The dialog is built once, on the first call, and reused afterwards.
        if (mLoading == null) {
            mLoading = ProgressUtil.getSimpleProgressDialog(this, null, null);
        }
        // A finishing screen skips show, though the dialog object is still created.
        if (!isFinishing()) {
            mLoading.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden, so onDestroy can
        // call it in every case.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the presenter ends and before the framework's teardown,
        // so it is not left on a window that is going away.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
