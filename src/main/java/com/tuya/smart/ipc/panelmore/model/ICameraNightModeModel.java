/*
 * Lets the infrared night light screen send a chosen night status mode, fetch its rows, and report
 * a tapped row by id, type and state.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the infrared night light screen.
 */
public interface ICameraNightModeModel extends IPanelMoreModel {

    void chooseNightMode(NightStatusMode mode);

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean currentState);
}
