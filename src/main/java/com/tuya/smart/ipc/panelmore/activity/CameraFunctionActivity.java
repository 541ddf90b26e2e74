/*
 * Opens a list screen for one camera and hands all its row events to a CameraFunctionPresenter.
 * The static builder makes the launch intent from the device id. initPresenter creates the
 * presenter from the activity and mDevId and registers it. Taps and switch changes then go
 * straight to the presenter with their row id.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraFunctionPresenter;

/**
 * The image and function settings (flip, anti-flicker, full colour, talk mode, night vision...).
 */
public class CameraFunctionActivity extends BaseListActivity {

    private CameraFunctionPresenter mPresenter;

    public static Intent getGotoFunctionActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraFunctionActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraFunctionPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_basic_feature_list);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean open) {
        mPresenter.onSwitched(id, open);
    }
}
