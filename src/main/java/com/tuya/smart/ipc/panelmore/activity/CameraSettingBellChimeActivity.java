/*
 * Lists the doorbell's chime settings from CameraSettingChimePresenter and forwards taps and
 * slider changes to it. The presenter asks for the run time dialog through showChimeRuntimDialog
 * and closes it through hideChimeRuntimeDialog. onResume notifies the presenter every time the
 * screen comes back to the front.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.NumberPicker;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSettingChimePresenter;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

/**
 * The doorbell's chime: its kind, bound chime, ring tone, volume and run time (a dialog).
 */
public class CameraSettingBellChimeActivity extends BaseListActivity implements ICameraSettingBellChimeView {

    /**
     * The upper bound of the run time picker; the lower bound is 1.
     */
    private static final int MAX_RUN_TIME = 10;

    private CameraSettingChimePresenter mPresenter;
    /**
     * The last dialog shown, kept so that hideChimeRuntimeDialog can dismiss it. Each new dialog
     * replaces this reference.
     */
    private AlertDialog mRuntimeDialog;

    public static Intent gotoSettingBellChimeActivity(String devId, Context context) {
        return cameraIntent(context, CameraSettingBellChimeActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraSettingChimePresenter(this, mDevId, this);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_chime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        mPresenter.onProgressChanged(id, progress);
    }

    @Override
    public void showChimeRuntimDialog() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(1);
        picker.setMaxValue(MAX_RUN_TIME);
        // Clamps the stored run time into 1..10 so the picker accepts it. For example, 0 shows as
        // 1 and 15 shows as 10.
        picker.setValue(Math.max(1, Math.min(MAX_RUN_TIME, mPresenter.getChimeRunTime())));
        mRuntimeDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.ipc_chime_runtime)
                .setView(picker)
                .setNegativeButton(R.string.ty_cancel, null)
                .setPositiveButton(R.string.ty_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker value is read only when Confirm is pressed; Cancel sends
                        // nothing.
                        mPresenter.setRuntimeValue(picker.getValue());
                    }
                })
                .show();
    }

    @Override
    public void hideChimeRuntimeDialog() {
        // Does nothing if no dialog was shown or if it is already closed.
        if (mRuntimeDialog != null && mRuntimeDialog.isShowing()) {
            mRuntimeDialog.dismiss();
        }
    }
}
