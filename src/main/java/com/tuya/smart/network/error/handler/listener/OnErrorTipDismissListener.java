/*
 * Callback run when an error tip is dismissed; it is stored in ErrorTipBean.
 */
package com.tuya.smart.network.error.handler.listener;

public interface OnErrorTipDismissListener {
    void onDismiss();
}
