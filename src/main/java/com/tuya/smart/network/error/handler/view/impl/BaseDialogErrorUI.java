/*
 * Shows a network error tip as a dialog that a subclass builds through generateDialog. show keeps
 * the tip's dismiss listener, builds the dialog, hooks its close to clear the tip's showing flag
 * and call that listener, and then displays it; dismiss closes the dialog from the latest show.
 */
package com.tuya.smart.network.error.handler.view.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.network.error.handler.bean.ErrorTipBean;
import com.tuya.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.tuya.smart.network.error.handler.view.IErrorUI;

public abstract class BaseDialogErrorUI implements IErrorUI {

    private static final String TAG = "BaseDialogErrorUI";

    private Dialog mDialog;

    /**
     * Read at the moment a dialog closes, so a close calls whichever listener the latest show
     * stored.
     */
    private OnErrorTipDismissListener mDismissListener;

    @Override
    public boolean show(final Context context, final ErrorTipBean tipBean) {
        mDismissListener = tipBean.getDismissListener();

        mDialog = generateDialog(context, tipBean);
        // With no dialog, no close hook is set, and returning false tells the caller the tip was
        // not shown.
        if (mDialog == null) {
            L.w(TAG, "----> The error dialog got null from #generateDialog");
            return false;
        }

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tipBean.setShowing(false);

                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });

        // A dialog that the generator hands back already visible is not shown a second time.
        if (!mDialog.isShowing()){
            mDialog.show();
        }

        return true;
    }

    @Override
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    protected abstract Dialog generateDialog(Context context, ErrorTipBean tipBean);
}
