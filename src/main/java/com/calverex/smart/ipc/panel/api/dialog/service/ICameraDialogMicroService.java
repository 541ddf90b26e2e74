/*
 * Declares a service that hands out a toast and several dialog kinds, each wrapped in a Response;
 * callers configure dialogs through a DialogBuilder and then drive the returned IDialog or
 * IProgressDialog.
 */
package com.calverex.smart.ipc.panel.api.dialog.service;

import androidx.annotation.NonNull;

import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.dialog.IToast;

public interface ICameraDialogMicroService {

    Response<IToast> getToast();

    Response<IDialog> getLoadingDialog(@NonNull DialogBuilder builder);

    Response<IProgressDialog> getProgressDialog(@NonNull DialogBuilder builder, boolean showLoading);

    Response<IDialog> getConfirmDialog(@NonNull DialogBuilder builder);

    Response<IDialog> getConfirmAndCancelDialog(@NonNull DialogBuilder builder);

    Response<IDialog> getListChooseDialog(@NonNull DialogBuilder dialogBuilder, String[] list);

    /**
     * Unlike the other dialog factories, this one requires a builder typed with String.
     */
    Response<IDialog> getInputDialog(@NonNull DialogBuilder<String> dialogBuilder);

}
