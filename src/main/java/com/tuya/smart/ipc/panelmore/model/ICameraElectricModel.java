package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The model of the battery screen.
 */
public interface ICameraElectricModel extends IPanelMoreModel {

    List<IDisplayableItem> getListShowData();

    int getLowPowerLevelValue();

    /** Keeps the chosen low-battery alarm level until putElectricLowPowerLevelValue sends it. */
    void setLowPowerLevelValue(int level);

    int getMinElectricTip();

    int getMaxElectricTip();

    int getStepElectricTip();

    void putElectricLowPowerLevelValue();
}
