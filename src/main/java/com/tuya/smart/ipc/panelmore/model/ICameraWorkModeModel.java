package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the work mode screen of a battery camera.
 */
public interface ICameraWorkModeModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean flag);

    void chooseWorkMode(CameraWorkMode workMode);
}
