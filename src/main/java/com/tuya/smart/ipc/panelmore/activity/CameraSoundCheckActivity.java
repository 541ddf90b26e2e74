/*
 * Shows the sound detection settings. Every kind of row event (taps, switch flips and checks) goes
 * to CameraSoundCheckPresenter, which interprets it by row id.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSoundCheckPresenter;

/**
 * The sound detection switch and sensitivity.
 */
public class CameraSoundCheckActivity extends BaseListActivity {

    private CameraSoundCheckPresenter mPresenter;

    public static Intent getGotoSoundCheckActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraSoundCheckActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraSoundCheckPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_sound_detected_switch_settings);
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
        // The checked flag is passed unchanged, so the presenter handles both checking and
        // unchecking a sensitivity row.
        mPresenter.onChecked(id, checked);
    }
}
