/*
 * Sends a duplex value, builds the intercom rows and takes taps; it does not extend
 * IPanelMoreModel, so it has no pause or resume.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the intercom mode screen.
 */
public interface ICameraTalkModeModel {

    void updateDuplex(int duplex);

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);
}
