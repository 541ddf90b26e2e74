/*
 * Repeats the list and loading methods of the base list contract without extending it, and adds
 * showing and dismissing a ring dialog.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraDoorBellRingView {

    void updateSettingList(List<IDisplayableItem> displayableItemList);

    void showLoading();

    void hideLoading();

    void showRingDialog();

    void dismissRingDialog();
}
