/*
 * Shows the memory card recording mode options as checkable rows and forwards each check change to
 * a CameraChoicePresenter. The CameraRecordModeModel constructor reference given in initPresenter
 * makes this shared presenter type work on the recording mode for mDevId.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.CameraRecordModeModel;
import com.tuya.smart.ipc.panelmore.presenter.CameraChoicePresenter;

/**
 * The memory card recording mode choice.
 */
public class CameraRecordModeActivity extends BaseListActivity {

    private CameraChoicePresenter mPresenter;

    public static Intent gotoCameraRecordModeActivity(String devId, Context context) {
        return cameraIntent(context, CameraRecordModeActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraChoicePresenter(this, this, mDevId, CameraRecordModeModel::new);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_sdcard_record_mode_settings);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }
}
