/*
 * Shows the night vision mode options for one camera as checkable rows. Every check change goes
 * with its row id to a CameraNightVisionModePresenter, which initPresenter builds from the
 * activity and mDevId and registers. The static method only builds the launch intent from the
 * device id.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraNightVisionModePresenter;

/**
 * The night vision mode choice.
 */
public class CameraNightVisionModeActivity extends BaseListActivity {

    private CameraNightVisionModePresenter mPresenter;

    public static Intent getGotoNightVisionModeActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraNightVisionModeActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraNightVisionModePresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_night_vision_mode);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }
}
