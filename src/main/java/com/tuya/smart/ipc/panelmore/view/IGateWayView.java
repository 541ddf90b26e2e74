package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The screen of a camera gateway's sub-devices.
 */
public interface IGateWayView {

    void updateSubDeviceList(List<DeviceBean> subDevices);

    void showError();
}
