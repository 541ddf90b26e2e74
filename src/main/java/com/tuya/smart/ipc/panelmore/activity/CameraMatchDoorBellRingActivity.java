/*
 * Shows the chime pairing list for one doorbell camera and passes every row tap, with its row id,
 * to a CameraSelectBellChimePresenter. initPresenter builds that presenter from the activity and
 * mDevId, with true as the fourth argument, and registers it. The static method builds the launch
 * intent.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSelectBellChimePresenter;

/**
 * Binds a chime to the doorbell: the user presses the chime's button, then confirms here.
 */
public class CameraMatchDoorBellRingActivity extends BaseListActivity {

    private CameraSelectBellChimePresenter mPresenter;

    public static Intent gotoCameraDoorBellRingActivity(String devId, Context context) {
        return cameraIntent(context, CameraMatchDoorBellRingActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraSelectBellChimePresenter(this, this, mDevId, true);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_chime_match);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }
}
