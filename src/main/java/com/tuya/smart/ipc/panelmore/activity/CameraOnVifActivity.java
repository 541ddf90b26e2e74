/*
 * Shows the ONVIF settings list for one camera. Row taps and switch changes go, each with its row
 * id, to a CameraOnVifPresenter that initPresenter builds from the activity and mDevId.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraOnVifPresenter;

/**
 * The ONVIF switch, address and password entry.
 */
public class CameraOnVifActivity extends BaseListActivity {

    private CameraOnVifPresenter mPresenter;

    public static Intent cameraOnVifActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraOnVifActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraOnVifPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_onvif);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean open) {
        // The presenter's handler is named onSwitch, not onSwitched.
        mPresenter.onSwitch(id, open);
    }
}
