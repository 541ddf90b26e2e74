/*
 * Shows the base station doorbell settings and forwards taps, switch flips and slider moves to
 * CameraStationDoorbellPresenter by row id. The list layout and the device id come from
 * BaseListActivity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraStationDoorbellPresenter;

/**
 * The base station doorbell (switch, tone, volume, duration).
 */
public class CameraStationDoorbellSetActivity extends BaseListActivity {

    private CameraStationDoorbellPresenter mPresenter;

    public static Intent getCameraStationDoorbellSetIntent(String devId, Context context) {
        return cameraIntent(context, CameraStationDoorbellSetActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraStationDoorbellPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_doorbell_settings);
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
    public void onProgressChanged(String id, int progress) {
        // Slider values arrive here with the row id, and the presenter maps each id to its
        // setting.
        mPresenter.onProgressChanged(id, progress);
    }
}
