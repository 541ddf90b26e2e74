package com.tuya.smart.network.error.handler.view;

import android.content.Context;

import com.tuya.smart.network.error.handler.bean.ErrorTipBean;

/**
 * How one kind of error tip is shown; show() returns false when nothing was shown.
 */
public interface IErrorUI {
    boolean show(Context context, ErrorTipBean tipBean);

    void dismiss();
}
