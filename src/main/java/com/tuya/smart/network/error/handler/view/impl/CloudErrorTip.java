package com.tuya.smart.network.error.handler.view.impl;

import android.app.Dialog;
import android.content.Context;

import com.tuya.smart.network.error.handler.bean.ErrorTipBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Dialog tip for a failed cloud request: the tip and one button that closes it.
 */
public class CloudErrorTip extends BaseDialogErrorUI {

    @Override
    protected Dialog generateDialog(Context context, ErrorTipBean tipBean) {
        return FamilyDialogUtils.showConfirmDialog(context, tipBean.getTitle(), tipBean.getTip(),
                tipBean.getConfirmContent(), null);
    }
}
