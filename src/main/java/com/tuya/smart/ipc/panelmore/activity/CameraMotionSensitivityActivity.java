/*
 * Shows the motion detection sensitivity options as checkable rows and forwards each check change
 * to a CameraChoicePresenter. The same presenter type serves other choice screens. The
 * CameraMotionSensitivityModel constructor reference passed in initPresenter picks the model it
 * builds for mDevId, and that argument is what sets this screen apart.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.CameraMotionSensitivityModel;
import com.tuya.smart.ipc.panelmore.presenter.CameraChoicePresenter;

/**
 * The motion detection sensitivity choice.
 */
public class CameraMotionSensitivityActivity extends BaseListActivity {

    private CameraChoicePresenter mPresenter;

    public static Intent getCameraMotionSensitivityActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraMotionSensitivityActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraChoicePresenter(this, this, mDevId, CameraMotionSensitivityModel::new);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_motion_sensitivity_settings);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }
}
