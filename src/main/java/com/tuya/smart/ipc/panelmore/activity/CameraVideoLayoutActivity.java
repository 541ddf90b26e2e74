/*
 * Lists the picture layout options and forwards every check change, with the row id and its state,
 * to CameraVideoLayoutPresenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraVideoLayoutPresenter;

/**
 * The picture layout choice.
 */
public class CameraVideoLayoutActivity extends BaseListActivity {

    private CameraVideoLayoutPresenter mPresenter;

    public static Intent gotoCameraVideoLayoutActivity(String devId, Context context) {
        return cameraIntent(context, CameraVideoLayoutActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraVideoLayoutPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_video_layout);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The presenter receives both the row id and the flag and decides which layout becomes
        // active.
        mPresenter.onChecked(id, checked);
    }
}
