package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the base station's alarm and doorbell screens.
 */
public interface ICameraStationDetectionAlarmModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, int progress);
}
