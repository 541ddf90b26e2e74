/*
 * Shows the settings list that CameraSettingPresenter builds and forwards row taps and switch
 * flips to it. The presenter drives the screen back through this view: gotoActivity opens a
 * sub-screen for a result, showToast shows a message, and exit finishes with a result code. A back
 * press first lets the presenter run exitNormal.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSettingPresenter;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;
import com.tuya.smart.utils.ToastUtil;

/**
 * The camera settings ("more") screen: the rows of CameraSettingPresenter, whose taps and switches
 * go to it; leaving tells the panel whether the memory card was formatted.
 */
public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {

    private CameraSettingPresenter mPresenter;

    public static Intent getCameraSettingIntent(Context context, String devId) {
        return cameraIntent(context, CameraSettingActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraSettingPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_page_title);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean open) {
        mPresenter.onSwitch(id, open);
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        // The sub-screen is started for a result, so its answer comes back to this activity under
        // requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.shortToast(this, resId);
    }

    @Override
    public void exit(int resultCode) {
        // The result code is set before finish so the caller receives it.
        setResult(resultCode);
        finish();
    }

    @Override
    public void onBackPressed() {
        // mPresenter is null only if initPresenter has not run yet. exitNormal runs before
        // super.onBackPressed closes the screen.
        if (mPresenter != null) {
            mPresenter.exitNormal(this);
        }
        super.onBackPressed();
    }
}
