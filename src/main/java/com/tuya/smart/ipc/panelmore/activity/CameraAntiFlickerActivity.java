/*
 * Shows the camera's anti-flicker options through CameraAntiFlickerPresenter, which is built only
 * after the base has found the device; a row's check change is the one action handled, and it goes
 * straight to the presenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraAntiFlickerPresenter;

/**
 * The anti-flicker choice.
 */
public class CameraAntiFlickerActivity extends BaseListActivity {

    private CameraAntiFlickerPresenter mPresenter;

    public static Intent getGotoAntiFlickerActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraAntiFlickerActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraAntiFlickerPresenter(this, this, mDevId);
        // Registering it lets the base pass on resume, pause and destroy.
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_basic_anti_flicker);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }
}
