/*
 * Covers the chime screen: the ring volume as a progress value, a runtime value it reads and sets,
 * removal of a doorbell ring mode, and its rows, which report taps and slider progress by row id.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the chime screen.
 */
public interface ICameraSettingChime extends IPanelMoreModel {

    int getVolumeProgress();

    void controlRingVolume(int progress);

    int getRuntimeValue();

    void setRuntimeValue(int value);

    void removeRing(DoorBellRingMode mode);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    void onOpreateProgressChanged(String id, int progress);

    List<IDisplayableItem> getListShowData();
}
