/*
 * Lets the picture layout screen fetch its rows, report a tapped row by function id, operation
 * type and flag, and send a chosen video layout mode.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the picture layout screen.
 */
public interface ICameraVideoLayoutModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean flag);

    void chooseVideoLayoutMode(VideoLayoutMode mode);
}
