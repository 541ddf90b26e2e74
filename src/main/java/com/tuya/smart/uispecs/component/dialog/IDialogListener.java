package com.tuya.smart.uispecs.component.dialog;

/**
 * Common type of the listeners that dialog content and footer managers report to.
 */
public interface IDialogListener {
}
