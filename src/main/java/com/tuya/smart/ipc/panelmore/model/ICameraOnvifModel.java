/*
 * Lets the ONVIF screen fetch its rows and report a tapped row by id, operation type and checked
 * state.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the ONVIF screen.
 */
public interface ICameraOnvifModel extends IPanelMoreModel {

    void onOperateClickItem(String id, ICameraFunc.OPERATE_TYPE operate, boolean isChecked);

    List<IDisplayableItem> getShowList();
}
