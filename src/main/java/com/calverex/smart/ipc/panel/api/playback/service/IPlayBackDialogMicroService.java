/*
 * Supplies a toast, an alert dialog and a progress dialog, each wrapped in a Response. Both
 * dialogs are built from a non-null DialogBuilder, while the toast takes no argument.
 */
package com.calverex.smart.ipc.panel.api.playback.service;

import androidx.annotation.NonNull;

import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.dialog.IToast;

public interface IPlayBackDialogMicroService {
    Response<IToast> getToast();

    Response<IDialog> getAlertDialog(@NonNull DialogBuilder builder);

    Response<IProgressDialog> getProgressDialog(@NonNull DialogBuilder builder);
}
