package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The model of a screen that picks one value of an enum data point on a slider (recording time,
 * PIR alarm interval).
 */
public interface ICameraRecordingTimeModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    void onOperateClickItem(String id);

    void onProgressChanged(String id, int progress, IPublishDpsCallback callback);
}
