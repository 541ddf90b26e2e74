/*
 * Lists battery rows through CameraElectricPresenter; a tap on the low-power tip row opens a
 * dialog whose SeekBar counts steps from the presenter's minimum level. Each move writes the new
 * level into the presenter and shows it as a percent, and only Confirm sends it with
 * putElectricLowPowerLevelValue. The presenter can close the dialog through hideLowPowerDialog.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.SeekBar;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraElectricPresenter;
import com.tuya.smart.ipc.panelmore.view.ICameraElectricView;

/**
 * The battery of a battery camera: level, power source and the low-battery alarm level, which a
 * tap on its row changes in a dialog.
 */
public class CameraElectricActivity extends BaseListActivity implements ICameraElectricView {

    private CameraElectricPresenter mPresenter;
    private AlertDialog mLowPowerDialog;

    public static Intent getCameraElectricActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraElectricActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraElectricPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_electric_title);
    }

    @Override
    public void onClick(String id) {
        // Rows are matched by the name of the ELECTRIC_LOW_POWER_TIP action; a tap on any other
        // row does nothing.
        if (CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name().equals(id)) {
            showLowPowerDialog();
        }
    }

    private void showLowPowerDialog() {
        final int min = mPresenter.getMinElectricTip();
        // A step below 1 is raised to 1, which keeps the divisions below from dividing by zero.
        final int step = Math.max(1, mPresenter.getStepElectricTip());
        SeekBar seekBar = new SeekBar(this);
        // The bar counts steps, not percents: min 10, max 50 and step 5 give a bar maximum of 8,
        // and a stored level of 25 starts at position 3, while 27 also starts at 3 because the
        // division rounds down.
        seekBar.setMax((mPresenter.getMaxElectricTip() - min) / step);
        seekBar.setProgress((mPresenter.getElectricLowPowerLevelValue() - min) / step);
        // The listener is attached after setProgress, so the starting position writes no level.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Position 3 in that example maps back to 10 + 3 × 5 = 25; the presenter holds the
                // new level at once, and Cancel closes without sending it.
                mPresenter.setElectricLowPowerLevelValue(min + progress * step);
                // mLowPowerDialog is assigned at the end of this method, before any user move can
                // reach here.
                mLowPowerDialog.setMessage(mPresenter.getElectricLowPowerLevelValue() + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        mLowPowerDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.ipc_electric_lowpower_level)
                .setMessage(mPresenter.getElectricLowPowerLevelValue() + "%")
                .setView(seekBar)
                .setNegativeButton(R.string.ty_cancel, null)
                .setPositiveButton(R.string.ty_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.putElectricLowPowerLevelValue();
                    }
                })
                .show();
    }

    @Override
    public void hideLowPowerDialog() {
        // Does nothing when no dialog was opened or it is already closed.
        if (mLowPowerDialog != null && mLowPowerDialog.isShowing()) {
            mLowPowerDialog.dismiss();
        }
    }
}
