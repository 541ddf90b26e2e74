/*
 * Extends the base list contract with a format dialog and its success or error outcome, storage
 * information, an empty-storage state and status refresh.
 */
package com.calverex.smart.ipc.old.panelmore.view;

public interface IStorageCardView extends IBaseListView {
    void showFormatDialog();

    void showStorageInfo();

    void hideFormatDialog();

    void showFormatSuccess();

    void showFormatError();

    void showStorageEmpty();

    void hideStorageEmpty();

    void refreshStorageStatus();
}
