package com.tuya.smart.uispecs.component.dialog;

/**
 * Confirm and cancel callbacks that receive the content's data; returning true closes the dialog.
 */
public interface BooleanConfirmAndCancelListener extends IDialogListener {

    boolean onConfirm(Object data);

    boolean onCancel(Object data);
}
