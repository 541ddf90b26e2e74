/*
 * Takes the current and the new ONVIF password from two text fields and lets a
 * CameraOnVifChangePwdPresenter carry out the change. The confirm button only calls changePwd. The
 * view offers getCurrentPwd and getNewPwd to read the fields, and showLoading, hideLoading and
 * changeSucc to report progress and success.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraOnVifChangePwdPresenter;
import com.tuya.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Changes the camera's ONVIF password: the current and the new one, checked by the camera.
 */
public class CameraOnvifChangePwdActivity extends BaseActivity implements ICameraOnvifChangePwdView {

    private CameraOnVifChangePwdPresenter mPresenter;
    private EditText mCurrentPwd;
    private EditText mNewPwd;
    private Dialog mLoading;

    public static Intent gotoOnvifChangePwdActivity(Context context, String devId) {
        return BaseListActivity.cameraIntent(context, CameraOnvifChangePwdActivity.class, devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_onvif_change_pwd);
        initToolbar();
        setTitle(getString(R.string.ipc_onvif_change_pwd));
        setDisplayHomeAsUpEnabled();
        mCurrentPwd = findViewById(R.id.camera_onvif_current_pwd);
        mNewPwd = findViewById(R.id.camera_onvif_new_pwd);
        // The id is read straight from the EXTRA_CAMERA_UUID extra, because this screen is not a
        // BaseListActivity and has no mDevId.
        mPresenter = new CameraOnVifChangePwdPresenter(this, this,
                getIntent().getStringExtra(BaseListActivity.EXTRA_CAMERA_UUID));
        findViewById(R.id.camera_onvif_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.changePwd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes a showing progress dialog before teardown, so it does not outlive its window.
        hideLoading();
        mPresenter.onDestroy();
        ActivityUtils.detachActivity(this);
        super.onDestroy();
    }

    @Override
    public String getCurrentPwd() {
        // Returns the text as typed, untrimmed and possibly empty.
        return mCurrentPwd.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return mNewPwd.getText().toString();
    }

    @Override
    public void changeSucc() {
        ToastUtil.shortToast(this, R.string.success);
        finish();
    }

    @Override
    public void showLoading() {
        // Created once and reused by later calls.
        if (mLoading == null) {
            mLoading = ProgressUtil.getSimpleProgressDialog(this, null, null);
        }
        // A finishing activity cannot host a new dialog window, so showing is skipped then.
        if (!isFinishing()) {
            mLoading.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog was ever made or it is already hidden.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
