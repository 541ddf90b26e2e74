/*
 * Shows the tip text as a short toast, not a dialog; show always returns true, and dismiss does
 * nothing because a toast closes by itself.
 */
package com.tuya.smart.network.error.handler.view.impl;

import android.content.Context;

import com.tuya.smart.network.error.handler.bean.ErrorTipBean;
import com.tuya.smart.network.error.handler.view.IErrorUI;
import com.tuya.smart.utils.ToastUtil;

public class UnusualErrorTip implements IErrorUI {

    @Override
    public boolean show(Context context, ErrorTipBean tipBean) {
        ToastUtil.shortToast(context, tipBean.getTip());
        return true;
    }

    @Override
    public void dismiss() {
        // ignore
    }
}
