/*
 * Shows the camera's hotspot state and starts or stops it from one screen. onCreate builds a
 * CameraAPPresenter for the camera uuid taken from the intent and asks it for the current state.
 * The presenter answers through the ICameraAPView callbacks, which set the state line, fill the
 * name field, show or hide one shared loading dialog, or toast a failure. The action button hands
 * the typed name and password to the presenter. When the presenter opens the sync-time dialog, its
 * confirm button carries that same pair into enableAPModel. onDestroy dismisses the dialog before
 * it releases the presenter.
 */
package com.tuya.smart.ipc.ap.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.ipc.ap.presenter.CameraAPPresenter;
import com.tuya.smart.ipc.ap.view.ICameraAPView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Route camera_ap_panel: the camera's hotspot (AP mode). Out of AP mode the camera's hotspot name
 * and a password start it; in AP mode the button stops it (or opens the phone's Wi-Fi settings
 * while it is on).
 */
public class CameraAPActivity extends BaseActivity implements ICameraAPView {

    private CameraAPPresenter mPresenter;
    private TextView mState;
    private EditText mSsid;
    private EditText mPwd;
    private Dialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and detached in onDestroy, so the two calls stay paired over the
        // activity's life.
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_ap);
        initToolbar();
        setTitle(getString(R.string.ipc_ap_mode));
        setDisplayHomeAsUpEnabled();
        mState = findViewById(R.id.camera_ap_state);
        mSsid = findViewById(R.id.camera_ap_ssid);
        mPwd = findViewById(R.id.camera_ap_pwd);
        // The camera uuid comes from the intent extra that BaseListActivity names; the activity
        // serves as both the context and the view.
        mPresenter = new CameraAPPresenter(this, getIntent().getStringExtra(BaseListActivity.EXTRA_CAMERA_UUID), this);
        // Reads both fields at tap time, so the presenter gets whatever is typed then, including
        // empty strings.
        findViewById(R.id.camera_ap_action).setOnClickListener(v ->
                mPresenter.apmodelAction(mSsid.getText().toString(), mPwd.getText().toString()));
        // Asks for the current hotspot state once; the answer arrives through one of the show
        // callbacks below.
        mPresenter.checkAPModel();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog before the activity's window goes away.
        hideLoading();
        mPresenter.onDestroy();
        ActivityUtils.detachActivity(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Built lazily and reused, so repeated showLoading calls never stack a second dialog.
        if (mLoading == null) {
            mLoading = ProgressUtil.getSimpleProgressDialog(this, null, null);
        }
        // Skips show on a finishing activity, whose window is about to close.
        if (!isFinishing()) {
            mLoading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void showAPSyncTimeDialog(String ssid, String pwd) {
        // The lambda captures the ssid and pwd passed in, so confirming starts the hotspot with
        // the values from that tap; cancel does nothing.
        new AlertDialog.Builder(this)
                .setMessage(R.string.ipc_ap_sync_time)
                .setPositiveButton(R.string.ty_confirm, (dialog, which) -> mPresenter.enableAPModel(1, ssid, pwd))
                .setNegativeButton(R.string.ty_cancel, null)
                .show();
    }

    @Override
    public void showDeviceAPModel() {
        // The hotspot name comes from the presenter, not from the edit field.
        mState.setText(getString(R.string.ipc_ap_mode_on, mPresenter.getSSid()));
    }

    @Override
    public void showDeviceUnAPModel(String ssid) {
        mState.setText(R.string.ipc_ap_mode_off);
        // Prefills the name field so the user can start the hotspot without typing it.
        mSsid.setText(ssid);
    }

    @Override
    public void showUnDeviceStatus() {
        mState.setText(R.string.ty_device_offline);
    }

    @Override
    public void showStartDeviceAPModelSuccess() {
        // Reuses the AP-on display, so the name shown is the presenter's.
        showDeviceAPModel();
    }

    @Override
    public void showStartDeviceAPModelFail() {
        ToastUtil.shortToast(this, R.string.fail);
    }

    @Override
    public void showStopDeviceAPModelSuccess() {
        mState.setText(R.string.ipc_ap_mode_off);
    }

    @Override
    public void showStopDeviceAPModelFail() {
        ToastUtil.shortToast(this, R.string.fail);
    }
}
