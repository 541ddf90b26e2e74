/*
 * Callbacks that give a screen a list of DeviceBean together with the name of their area.
 */
package com.tuya.smart.scene.action.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IAreaDeviceChooseView {

    void updateDataView(List<DeviceBean> list, String areaName);

    void updateMoreView(List<DeviceBean> list, String areaName);


}
