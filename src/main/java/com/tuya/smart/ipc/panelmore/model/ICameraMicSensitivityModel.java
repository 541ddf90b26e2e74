/*
 * Lets the microphone sensitivity screen fetch its rows and pass a tapped row's id, operation type
 * and current state back.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the microphone sensitivity screen.
 */
public interface ICameraMicSensitivityModel extends IPanelMoreModel {

    List<IDisplayableItem> getShowList();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean currentState);
}
