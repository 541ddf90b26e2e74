/*
 * Shows the night light options for one camera as checkable rows. Every check change goes with its
 * row id to a CameraNightModePresenter, which initPresenter builds from the activity and mDevId
 * and registers. The static method only builds the launch intent from the device id.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraNightModePresenter;

/**
 * The infrared night light choice (automatic, off, on).
 */
public class CameraNightModeActivity extends BaseListActivity {

    private CameraNightModePresenter mPresenter;

    public static Intent getGotoNightModeActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraNightModeActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraNightModePresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_basic_night_vision);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }
}
