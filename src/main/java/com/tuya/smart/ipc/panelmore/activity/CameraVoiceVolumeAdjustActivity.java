/*
 * Shows the speaker volume and microphone sensitivity settings and forwards taps, switch flips and
 * slider moves to CameraVoiceVolumeAdjustPresenter by row id.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraVoiceVolumeAdjustPresenter;

/**
 * The speaker volume and microphone sensitivity.
 */
public class CameraVoiceVolumeAdjustActivity extends BaseListActivity {

    private CameraVoiceVolumeAdjustPresenter mPresenter;

    public static Intent getGotoVoiceVolumeAdjustActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraVoiceVolumeAdjustActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraVoiceVolumeAdjustPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_voice_volume);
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
    public void onProgressChanged(String id, int progress) {
        // Slider values arrive here with the row id, and the presenter maps each id to the volume
        // or sensitivity setting.
        mPresenter.onProgressChanged(id, progress);
    }
}
