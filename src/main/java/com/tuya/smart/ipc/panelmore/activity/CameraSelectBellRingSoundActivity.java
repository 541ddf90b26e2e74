/*
 * Lists the doorbell ring tones and forwards every row's check change, both its id and its new
 * state, to CameraSelectBellRingSoundPresenter. The list screen comes from BaseListActivity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSelectBellRingSoundPresenter;

/**
 * The doorbell ring tone choice.
 */
public class CameraSelectBellRingSoundActivity extends BaseListActivity {

    private CameraSelectBellRingSoundPresenter mPresenter;

    public static Intent getGotoCameraSelectBellRingSoundActivityIntent(String devId, Context context) {
        // Callers start this screen with the returned intent, and cameraIntent attaches devId to
        // it.
        return cameraIntent(context, CameraSelectBellRingSoundActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraSelectBellRingSoundPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_ring_tune_select);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }
}
