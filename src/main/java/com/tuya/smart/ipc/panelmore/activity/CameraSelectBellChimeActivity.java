/*
 * Lists the chime kinds the doorbell can ring and passes the id of each row the user checks to
 * CameraSelectBellChimePresenter. The list handling comes from BaseListActivity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSelectBellChimePresenter;

/**
 * The kind of chime that the doorbell rings (mechanical, digital, none).
 */
public class CameraSelectBellChimeActivity extends BaseListActivity {

    private CameraSelectBellChimePresenter mPresenter;

    public static Intent gotoSelectBellChimeActivity(String devId, Context context) {
        return cameraIntent(context, CameraSelectBellChimeActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraSelectBellChimePresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_chime_type);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // Only the id is passed and the checked flag is dropped, so unchecking a row is reported
        // the same as checking it.
        mPresenter.onChecked(id);
    }
}
