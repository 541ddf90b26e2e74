/*
 * Shows the sound sensitivity options through the shared CameraChoicePresenter, which receives
 * CameraSoundSensitivityModel::new as its model factory. Check changes go straight to that
 * presenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.CameraSoundSensitivityModel;
import com.tuya.smart.ipc.panelmore.presenter.CameraChoicePresenter;

/**
 * The sound detection sensitivity choice.
 */
public class CameraSoundSensitivityActivity extends BaseListActivity {

    private CameraChoicePresenter mPresenter;

    public static Intent getCameraSoundSensitivityActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraSoundSensitivityActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        // The constructor reference supplies the model that the generic choice presenter works
        // from, so this screen needs no presenter of its own.
        mPresenter = new CameraChoicePresenter(this, this, mDevId, CameraSoundSensitivityModel::new);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_sound_sensitivity_settings);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }
}
