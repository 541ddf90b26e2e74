/*
 * Shows a network-unavailable tip as a confirm-and-cancel dialog filled from the tip bean's title,
 * text and button labels; confirming opens NetworkUnavailableGuideActivity, and cancelling does
 * nothing more.
 */
package com.tuya.smart.network.error.handler.view.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.network.error.handler.activity.NetworkUnavailableGuideActivity;
import com.tuya.smart.network.error.handler.bean.ErrorTipBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class NetworkUnavailableTip extends BaseDialogErrorUI {


    @Override
    protected Dialog generateDialog(final Context context, final ErrorTipBean tipBean) {
        return FamilyDialogUtils.showConfirmAndCancelDialog(context, tipBean.getTitle(), tipBean.getTip(),
                tipBean.getConfirmContent(), tipBean.getCancelContent(),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Launched with the same context given to show and no extra flags, so that
                        // context must be one Android lets start an activity without
                        // FLAG_ACTIVITY_NEW_TASK, such as an Activity.
                        Intent intent = new Intent(context, NetworkUnavailableGuideActivity.class);
                        context.startActivity(intent);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }
}
