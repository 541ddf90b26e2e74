/*
 * Shows the intercom mode settings and forwards taps, switch flips and checks to
 * CameraTalkModePresenter, which acts on them by row id.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraTalkModePresenter;

/**
 * The intercom mode choice.
 */
public class CameraTalkModeActivity extends BaseListActivity {

    private CameraTalkModePresenter mPresenter;

    public static Intent getGotoTalkModeActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraTalkModeActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraTalkModePresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_basic_talkmode);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean open) {
        mPresenter.onSwitched(id, open);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The checked flag is passed unchanged, so the presenter decides how a check switches the
        // mode.
        mPresenter.onChecked(id, checked);
    }
}
