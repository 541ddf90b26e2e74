/*
 * Lists the battery camera's work modes and forwards every check change, with the row id and its
 * state, to CameraWorkModePresenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraWorkModePresenter;

/**
 * The work mode choice of a battery camera.
 */
public class CameraWorkModeActivity extends BaseListActivity {

    private CameraWorkModePresenter mPresenter;

    public static Intent gotoCameraWorkModeActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraWorkModeActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraWorkModePresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_work_mode);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The presenter receives both the row id and the flag and decides which mode becomes
        // active.
        mPresenter.onChecked(id, checked);
    }
}
