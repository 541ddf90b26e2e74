/*
 * Lets the image reversal screen fetch its rows, report a tapped row by id, operation and checked
 * state, and send a chosen flip mode.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the image reversal screen.
 */
public interface ICameraReversalModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE operate, boolean isChecked);

    void chooseReversalMode(CameraFlipMode mode);
}
