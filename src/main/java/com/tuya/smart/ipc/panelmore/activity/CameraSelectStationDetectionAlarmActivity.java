/*
 * Lists the base station alarm sounds and forwards every check change, with the row id and its new
 * state, to CameraSelectStationDetectionAlarmPresenter. The list layout and the device id come
 * from BaseListActivity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSelectStationDetectionAlarmPresenter;

/**
 * The base station alarm sound choice.
 */
public class CameraSelectStationDetectionAlarmActivity extends BaseListActivity {

    private CameraSelectStationDetectionAlarmPresenter mPresenter;

    public static Intent getCameraSelectStationDetectionAlarmIntent(String devId, Context context) {
        return cameraIntent(context, CameraSelectStationDetectionAlarmActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraSelectStationDetectionAlarmPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_detection_alarm_audio);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The checked flag is passed as it is, so the presenter sees unchecks as well as checks.
        mPresenter.onChecked(id, checked);
    }
}
