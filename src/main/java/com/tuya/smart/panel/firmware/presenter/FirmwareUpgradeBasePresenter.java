/*
 * Shared base for firmware-upgrade presenters. It holds the context, the device id and a progress
 * view created in the constructor, and leaves the IFirmwareUpgrade methods to subclasses. It
 * offers two dialogs: a confirm dialog that cannot be cancelled and is tracked in mAlertDialog,
 * and a one-button information dialog. onDestroy tears down the progress view after the base
 * cleanup.
 */
package com.tuya.smart.panel.firmware.presenter;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.R;

public abstract class FirmwareUpgradeBasePresenter extends BasePresenter implements IFirmwareUpgrade{
    protected String mDevId;
    protected Context mContext;
    /**
     * Non-null only while the confirm dialog is showing; the dismiss listener clears it.
     */
    protected AlertDialog mAlertDialog;
    protected FirmwareUpgradeProgressView mView;
    public FirmwareUpgradeBasePresenter(Context context, String devId) {
        mContext = context;
        mDevId = devId;
        mView = new FirmwareUpgradeProgressView(mContext);
    }

    /**
     * The cancel button gets a null listener, so only the ok button runs caller code. Either
     * button dismisses the dialog and resets mAlertDialog.
     */
    protected void showUpgradeConfimDiaolg(String upgradeDesp, DialogInterface.OnClickListener okClickListener) {
        mAlertDialog = DialogUtil.customDialog(mContext, mContext.getString(R.string.firmware_has_upgrade_title), upgradeDesp, mContext.getString(R.string.firmware_upgrade_now), mContext.getString(R.string.cancel), null,
                okClickListener);

        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAlertDialog = null;

            }
        });
        mAlertDialog.show();
        // Set after show so the back key cannot close the dialog; the user must pick a button.
        mAlertDialog.setCancelable(false);
    }

    protected void showCurrentVersionDialog(String tips) {
        // This dialog is not stored, so onDestroy does not dismiss it.
        DialogUtil.customDialog(mContext, mContext.getString(R.string.firmware_no_update_title), tips, mContext.getString(R.string.ty_confirm)
                , null, null, null).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }
}
