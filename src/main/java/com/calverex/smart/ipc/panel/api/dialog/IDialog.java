/*
 * Declares what a wrapped dialog offers: show, dismiss, cancel, cancel rules, a dismiss listener
 * and the underlying Android Dialog.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public interface IDialog {

    void setTitle(String title);

    void show();

    void dismiss();

    void cancel();

    boolean isShowing();

    void setCancelable(boolean cancel);

    void setCanceledOnTouchOutside(boolean cancel);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    Dialog getDialog();
}
