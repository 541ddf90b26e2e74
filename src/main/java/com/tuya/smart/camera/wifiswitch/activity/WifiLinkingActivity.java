/*
 * Shows a password screen titled with the network name from the intent. A tap on the link button
 * shows the linking state and hands the name and password to the presenter, which answers through
 * linkSuccess, linkFail or overTime; each of these only changes the state text. On destroy, the
 * presenter's timer is cleared before the presenter itself is destroyed.
 */
package com.tuya.smart.camera.wifiswitch.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.camera.wifiswitch.presenter.WifiLinkingPresenter;
import com.tuya.smart.camera.wifiswitch.view.IWifiLinkingView;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * The password of the network chosen for the camera; the camera gets it encrypted and answers
 * whether it joined the network (or nothing, and the wait runs out).
 */
public class WifiLinkingActivity extends BaseWifiActivity implements IWifiLinkingView {

    /**
     * WifiSwitchActivity puts the chosen network's SSID under this key.
     */
    static final String EXTRA_SSID = "extra_ssid";

    private WifiLinkingPresenter mPresenter;
    private TextView mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_wifi_linking);
        initToolbar();
        String ssid = getIntent().getStringExtra(EXTRA_SSID);
        setTitle(ssid);
        setDisplayHomeAsUpEnabled();
        mState = findViewById(R.id.camera_wifi_state);
        EditText pwd = findViewById(R.id.camera_wifi_pwd);
        mPresenter = new WifiLinkingPresenter(this, this, mDevId);
        findViewById(R.id.camera_wifi_link).setOnClickListener(v -> {
            mState.setText(R.string.ipc_wifi_linking);
            // The password is read at tap time, so edits made after the screen opened are used.
            mPresenter.startLinking(ssid, pwd.getText().toString());
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's wait before tearing the presenter down.
        mPresenter.clearTimer();
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void linkSuccess() {
        mState.setText(R.string.ipc_wifi_link_success);
    }

    @Override
    public void linkFail() {
        mState.setText(R.string.ipc_wifi_link_fail);
    }

    @Override
    public void overTime() {
        // A timeout shows the same failure text as linkFail.
        mState.setText(R.string.ipc_wifi_link_fail);
    }
}
