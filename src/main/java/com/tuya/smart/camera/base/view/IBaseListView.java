package com.tuya.smart.camera.base.view;

import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * A camera settings page that shows a list of rows.
 */
public interface IBaseListView {

    void updateSettingList(List<IDisplayableItem> displayableItemList);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent intent);
}
