package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the time zone screen.
 */
public interface ICameraTimeZoneSelectModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    void onOperate(String id);
}
