/*
 * Drives the memory card screen: a card presence check, its rows, clicks, switches and checks by
 * row id, the recording switch state, requests for storage and format progress, and formatting.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The model of the memory card screen.
 */
public interface IStorageCardModel extends IPanelMoreModel {

    String getDevId();

    void isExistSDCard();

    List<IDisplayableItem> getListShowData();

    void onOperateClick(String id);

    void onOperateSwitch(String id, boolean open);

    void onOperateCheck(String id, boolean open);

    boolean isSDCardRecordSwitch();

    void requestSDFormatPercent();

    void requestSDStorage();

    void formatSDCard();
}
