/*
 * Shows the PIR settings list for one camera. Every switch change and slider move goes to a
 * CameraIPCPIRPresenter with its row id. initPresenter builds that presenter from the activity and
 * mDevId and registers it; the static method only builds the launch intent from the device id.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraIPCPIRPresenter;

/**
 * The PIR switch and sensitivity of a battery camera.
 */
public class CameraIPCPIRActivity extends BaseListActivity {

    private CameraIPCPIRPresenter mPresenter;

    public static Intent getGotoIPCPIRActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraIPCPIRActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraIPCPIRPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_pir_switch);
    }

    @Override
    public void onSwitched(String id, boolean open) {
        mPresenter.onSwitched(id, open);
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        mPresenter.onProgressChanged(id, progress);
    }
}
