/*
 * Lists the two time zone choices and forwards every check change, with the row id and its state,
 * to CameraTimeZoneSelectPresenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraTimeZoneSelectPresenter;

/**
 * Whether camera times show in the camera's time zone or the phone's.
 */
public class CameraTimeZoneSelectActivity extends BaseListActivity {

    private CameraTimeZoneSelectPresenter mPresenter;

    public static Intent getCameraTimeZoneSelectIntent(String devId, Context context) {
        return cameraIntent(context, CameraTimeZoneSelectActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraTimeZoneSelectPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_time_zone);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // Both the row id and the flag go to the presenter, which decides which choice becomes
        // active.
        mPresenter.onChecked(id, checked);
    }
}
