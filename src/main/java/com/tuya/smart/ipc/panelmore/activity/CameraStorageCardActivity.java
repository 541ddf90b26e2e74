/*
 * Shows the memory card list from StoragePresenter and forwards taps, switches and checks to it.
 * Right after the presenter is created, it asks whether a card is present. The presenter then
 * reports back through IStorageCardView, either revealing the list with showRecycleView or opening
 * a dialog. The needs-format, damaged, full and confirm dialogs all call formatSDcard when
 * confirmed, while the no-card and timeout dialogs only inform.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.StoragePresenter;
import com.tuya.smart.ipc.panelmore.view.IStorageCardView;

/**
 * The camera's memory card: capacity, recording switch and mode, format (with progress); a card
 * that is missing, damaged or full is told in a dialog.
 */
public class CameraStorageCardActivity extends BaseListActivity implements IStorageCardView {

    private StoragePresenter mPresenter;
    /**
     * Only this dialog is kept, so that dismissSDCardNoneDialog can close it later.
     */
    private AlertDialog mNoneDialog;

    public static Intent getStorageCardActivityIntent(String devId, Context context) {
        return cameraIntent(context, CameraStorageCardActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StoragePresenter(this, this, mDevId);
        setPresenter(mPresenter);
        // Runs during setup so that the card state decides what the user sees first.
        mPresenter.requestIsExistSDcard();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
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
    public void onChecked(String id, boolean checked) {
        mPresenter.onChecked(id, checked);
    }

    @Override
    public void showRecycleView() {
        // rv is the list view inherited from BaseListActivity; this call makes it visible.
        rv.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Shared by the needs-format, confirm, error and full dialogs. Confirming calls formatSDcard,
     * and cancelling does nothing.
     */
    private void askFormat(int message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.ty_cancel, null)
                .setPositiveButton(R.string.ipc_sdcard_format, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.formatSDcard();
                    }
                })
                .show();
    }

    /**
     * A message with a single confirm button and no action; the dialog is not kept.
     */
    private void tell(int message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ty_confirm, null).show();
    }

    @Override
    public void showSDCardFormat() {
        askFormat(R.string.ipc_sdcard_need_format);
    }

    @Override
    public void confirmSDCardFormatDialog() {
        askFormat(R.string.ipc_sdcard_format_confirm);
    }

    @Override
    public void showSDCardNoneDialog() {
        mNoneDialog = new AlertDialog.Builder(this).setMessage(R.string.ipc_sdcard_none)
                .setPositiveButton(R.string.ty_confirm, null).show();
    }

    @Override
    public void dismissSDCardNoneDialog() {
        if (mNoneDialog != null && mNoneDialog.isShowing()) {
            mNoneDialog.dismiss();
        }
    }

    @Override
    public void showSDCardErrorDialog() {
        askFormat(R.string.ipc_sdcard_error);
    }

    @Override
    public void showSDCardMerroylessDialog() {
        askFormat(R.string.ipc_sdcard_full);
    }

    @Override
    public void showTimeOutDialog() {
        tell(R.string.ipc_sdcard_timeout);
    }
}
