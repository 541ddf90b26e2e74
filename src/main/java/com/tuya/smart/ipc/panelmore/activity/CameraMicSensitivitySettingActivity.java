/*
 * Shows the microphone sensitivity options for one camera as checkable rows. Every check change
 * goes with its row id to a CameraMicSensitivitySettingPresenter, which initPresenter builds from
 * the activity and mDevId and registers. getJumpIntent takes the context first and the device id
 * second.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraMicSensitivitySettingPresenter;

/**
 * The microphone sensitivity choice.
 */
public class CameraMicSensitivitySettingActivity extends BaseListActivity {

    private CameraMicSensitivitySettingPresenter mPresenter;

    public static Intent getJumpIntent(Context context, String devId) {
        return cameraIntent(context, CameraMicSensitivitySettingActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraMicSensitivitySettingPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_mic_sensitivity);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }
}
