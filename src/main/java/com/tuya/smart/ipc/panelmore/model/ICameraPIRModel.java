/*
 * Lets the PIR screen send a chosen PIR mode, fetch its rows, and report a tapped row by id,
 * operation and checked state.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the PIR screen.
 */
public interface ICameraPIRModel extends IPanelMoreModel {

    void choosePIRMode(PIRMode mode);

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE operate, boolean isChecked);
}
