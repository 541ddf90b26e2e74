/*
 * Shows the motion alarm interval options as checkable rows and forwards every check change to a
 * CameraChoicePresenter. That presenter type also serves other choice screens. The
 * CameraMotionAlarmInterValModel constructor reference given in initPresenter decides which
 * setting's model it builds for mDevId.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.CameraMotionAlarmInterValModel;
import com.tuya.smart.ipc.panelmore.presenter.CameraChoicePresenter;

/**
 * The motion alarm interval choice.
 */
public class CameraMotionAlarmInterValActivity extends BaseListActivity {

    private CameraChoicePresenter mPresenter;

    public static Intent getCameraMotionAlarmInterValActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraMotionAlarmInterValActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraChoicePresenter(this, this, mDevId, CameraMotionAlarmInterValModel::new);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_alarm_interval_set);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }
}
