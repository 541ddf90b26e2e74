/*
 * Supplies the device-specific pieces for the generic client manager: parse beans built from a
 * device's product, data points and point names, the device id as key, and an operate-and-status
 * manager for each device. The tool passes itself as the listener of each manager it creates.
 * Device events therefore arrive in its own callbacks, which fan them out to every registered
 * OnDeviceStatusListener in registration order.
 */
package com.tuya.smart.commonbiz.manager;

import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.bean.ClientParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceTool implements IClientTool<DeviceBean, OnDeviceStatusListener>, OnDeviceStatusListener {

    private List<OnDeviceStatusListener> mOnDeviceStatusListenerList =new ArrayList<>();

    @Override
    public ClientParseBean generateDeviceParseBean(DeviceBean data) {
        return new ClientParseBean(data.getProductBean(), data.getDps(), data.getDpName());
    }

    @Override
    public void updateClientParseBean(IClientParseBean parseBean, DeviceBean data) {
        // Refreshes an existing parse bean in place with the same three values
        // generateDeviceParseBean uses.
        parseBean.update(data.getProductBean(), data.getDps(), data.getDpName());
    }

    @Override
    public String generateKey(DeviceBean data) {
        return data.getDevId();
    }

    @Override
    public OperateAndStatusManager generateManager(DeviceBean data) {
        // Only non-virtual mesh devices get the mesh manager; a device with isBleMesh true and
        // isVirtual true falls through to the Wi-Fi manager.
        if (data.isBleMesh() && !data.isVirtual()) {
            return new OperateAndStatusMeshDevManager(data, this);
        } else {
            return new OperateAndStatusWifiDevManager(data, this);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        for (OnDeviceStatusListener listener : mOnDeviceStatusListenerList) {
            listener.onStatusChanged(devId, online);
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        for (OnDeviceStatusListener listener : mOnDeviceStatusListenerList) {
            listener.onDevInfoUpdate(devId);
        }
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        for (OnDeviceStatusListener listener : mOnDeviceStatusListenerList) {
            listener.onDpUpdate(devId, dpStr);
        }
    }

    @Override
    public void registerClientStatusListener(OnDeviceStatusListener listener) {
        // Null and already-registered listeners are ignored, so a listener is notified at most
        // once per event.
        if (listener != null && !mOnDeviceStatusListenerList.contains(listener)) {
            mOnDeviceStatusListenerList.add(listener);
        }
    }

    @Override
    public void unregisterClientStatusListener(OnDeviceStatusListener listener) {
        if (listener != null && mOnDeviceStatusListenerList.contains(listener)) {
            mOnDeviceStatusListenerList.remove(listener);
        }
    }
}
