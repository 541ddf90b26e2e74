/*
 * Lets the night vision screen send a chosen night vision mode, fetch its rows, and report a
 * tapped row with its id, operation and checked state.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the night vision mode screen.
 */
public interface ICameraNightVisionModeModel extends IPanelMoreModel {

    void chooseNightMode(NightVisionMode mode);

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE operate, boolean isChecked);
}
