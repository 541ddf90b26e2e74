/*
 * Adds progress updates to a dialog; overloads let callers omit the description, the duration, or
 * both.
 */
package com.calverex.smart.ipc.panel.api.dialog;

public interface IProgressDialog extends IDialog {

    void setProgress(int progress, String desc, long duration);

    void setProgress(int progress, String desc);

    void setProgress(int progress, long duration);

    void setProgress(int progress);

}
