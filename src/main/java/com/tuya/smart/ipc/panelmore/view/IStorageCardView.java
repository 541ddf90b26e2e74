/*
 * Adds the card screen's recycle and format views to the list view. It also adds its dialogs:
 * format confirmation, no card (shown and dismissed), card error, Merroyless and timeout.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * The memory card screen.
 */
public interface IStorageCardView extends IBaseListView {

    void showRecycleView();

    void showSDCardFormat();

    void confirmSDCardFormatDialog();

    void showSDCardNoneDialog();

    void dismissSDCardNoneDialog();

    void showSDCardErrorDialog();

    void showSDCardMerroylessDialog();

    void showTimeOutDialog();
}
