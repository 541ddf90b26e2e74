/*
 * Lists the base station doorbell tones and forwards every check change, with the row id and its
 * new state, to CameraSelectStationDoorbellRingtonePresenter. The list layout and the device id
 * come from BaseListActivity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSelectStationDoorbellRingtonePresenter;

/**
 * The base station doorbell tone choice.
 */
public class CameraSelectStationDoorbellRingtoneActivity extends BaseListActivity {

    private CameraSelectStationDoorbellRingtonePresenter mPresenter;

    public static Intent getCameraSelectStationDoorbellRingtoneIntent(String devId, Context context) {
        return cameraIntent(context, CameraSelectStationDoorbellRingtoneActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraSelectStationDoorbellRingtonePresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_doorbell_ringtone_ringtones);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // Both the row id and the flag go to the presenter, which decides how a check changes the
        // selected tone.
        mPresenter.onChecked(id, checked);
    }
}
