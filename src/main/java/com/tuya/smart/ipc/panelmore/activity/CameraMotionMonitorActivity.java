/*
 * Shows the motion and sound detection list for one camera and holds no state of its own.
 * initPresenter builds a MotionMonitorPresenter from the activity and mDevId and registers it.
 * Taps, switch changes and check changes are each forwarded with their row id to the presenter
 * method of the same name.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.MotionMonitorPresenter;

/**
 * Motion and sound detection: switches, sensitivity, schedule, area, alarm interval, clip length.
 */
public class CameraMotionMonitorActivity extends BaseListActivity {

    private MotionMonitorPresenter mPresenter;

    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraMotionMonitorActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MotionMonitorPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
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
}
