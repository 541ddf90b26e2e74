/*
 * Shows the PIR level options for one camera as checkable rows. Each check change goes with its
 * row id to a CameraPIRPresenter that initPresenter builds from the activity and mDevId. Its title
 * uses the same string as the PIR switch screen.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraPIRPresenter;

/**
 * The PIR level choice.
 */
public class CameraPIRActivity extends BaseListActivity {

    private CameraPIRPresenter mPresenter;

    public static Intent getGotoPIRActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraPIRActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraPIRPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_pir_switch);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }
}
