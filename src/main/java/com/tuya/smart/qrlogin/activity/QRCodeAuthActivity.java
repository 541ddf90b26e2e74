/*
 * Builds its own layout in code (an app-info line, a tips line and a confirm button) and gives the
 * token extra to QRCodeAuthPresenter. The token is used twice: first to look up the app, then, on
 * confirm, to approve the login. The presenter answers through the IQRCodeAuthView callbacks.
 * Success and cancel close the screen with RESULT_OK or RESULT_CANCELED; failures write their text
 * into the tips line. Confirm is disabled by a tap or a tips refresh and is re-enabled only by
 * loginFailure.
 */
package com.tuya.smart.qrlogin.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.qrlogin.R;
import com.tuya.smart.qrlogin.present.QRCodeAuthPresenter;
import com.tuya.smart.qrlogin.view.IQRCodeAuthView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Route login_qrlogin: a scanned login code (extra token) asks this account to log another app in;
 * the user confirms and QRCodeAuthPresenter lets it in. Done returns RESULT_OK.
 */
public class QRCodeAuthActivity extends BaseActivity implements IQRCodeAuthView {
    private QRCodeAuthPresenter mPresenter;
    private TextView mInfo;
    private TextView mTips;
    private Button mConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is passed on as is, even when the extra is missing; it is final so the click
        // lambda can capture it.
        final String token = getIntent().getStringExtra("token");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mInfo = new TextView(this);
        mInfo.setId(R.id.qr_login_app);
        mTips = new TextView(this);
        mTips.setId(R.id.qr_login_tips);
        mConfirm = new Button(this);
        mConfirm.setId(R.id.qr_login_confirm);
        mConfirm.setText(R.string.login_qr_confirm);
        mConfirm.setOnClickListener(v -> {
            // Disabling the button before the request stops a second tap from sending a second
            // approval.
            mConfirm.setEnabled(false);
            mPresenter.qrCodeAuthLogin(token);
        });
        root.addView(mInfo);
        root.addView(mTips);
        root.addView(mConfirm);
        setContentView(root);
        // The lambda reads mPresenter only when tapped, so creating the presenter after the
        // listener is set works.
        mPresenter = new QRCodeAuthPresenter(this, this);
        mPresenter.getAppInfo(token);
    }

    @Override
    public void onScanResult(String result) {
        // A newly scanned code goes through the same app lookup as the launch token.
        mPresenter.getAppInfo(result);
    }

    @Override
    public void onAuthError(String result) {
        // Unlike loginFailure, this leaves the confirm button in whatever state it is already in.
        mTips.setText(result);
    }

    @Override
    public void loginSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAuthCancel(String msg) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void loginFailure(String error) {
        mConfirm.setEnabled(true);
        mTips.setText(error);
    }

    @Override
    public void reFreshAppInfo(String appName) {
        mInfo.setText(getString(R.string.login_qr_app, appName));
    }

    @Override
    public void reFreshQRLoginTips(String tips) {
        // Confirm stays off until a later loginFailure turns it back on.
        mConfirm.setEnabled(false);
        mTips.setText(tips);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter as the screen is destroyed.
        mPresenter.onDestroy();
    }
}
