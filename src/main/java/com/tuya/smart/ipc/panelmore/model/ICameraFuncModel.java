package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the image and function settings screen.
 */
public interface ICameraFuncModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    ICameraFunc getCameraFuncById(String id);

    void startCalibrate();
}
