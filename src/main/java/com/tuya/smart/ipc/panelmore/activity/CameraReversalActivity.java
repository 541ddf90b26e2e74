/*
 * Lists the image reversal options and hands every check change, with the row id and its new
 * state, to CameraReversalPresenter. The list screen itself comes from BaseListActivity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraReversalPresenter;

/**
 * The image reversal choice.
 */
public class CameraReversalActivity extends BaseListActivity {

    private CameraReversalPresenter mPresenter;

    public static Intent getGotoCameraReversalActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraReversalActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraReversalPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_image_reversal);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // Both the row id and the checked flag are forwarded, and the presenter decides what each
        // check means.
        mPresenter.onChecked(id, checked);
    }
}
