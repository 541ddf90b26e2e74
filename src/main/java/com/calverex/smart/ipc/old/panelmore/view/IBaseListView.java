/*
 * Declares what a list-based settings screen must support: replacing its item list, showing or
 * hiding loading, and launching an Intent.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import android.content.Intent;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {

    void updateSettingList(List<IDisplayableItem> displayableItemList);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent intent);
}
