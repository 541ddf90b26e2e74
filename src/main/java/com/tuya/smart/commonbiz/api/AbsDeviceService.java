/*
 * Abstract micro service for device and group state. Status listeners are registered and
 * unregistered as a device/group pair. Parse data is refreshed from a DeviceBean or looked up by
 * device id. Commands go out through publishDps. The on* methods are entry points where callers
 * report list changes, leaving it to the implementation to pass them on.
 */
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Device and group status of the current family: status listeners, parsed data points, dp
 * publishing, and the list-change events that callers report to it.
 */
public abstract class AbsDeviceService extends MicroService {

    /**
     * Both listeners go in one call, so a caller that watches only devices or only groups still
     * fills both parameters.
     */
    public abstract void registerClientStatusListener(OnDeviceStatusListener deviceListener, OnGroupStatusListener groupListener);

    public abstract void unregisterClientStatusListener(OnDeviceStatusListener deviceListener, OnGroupStatusListener groupListener);

    public abstract void registerDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void unregisterDeviceServiceListener(OnDeviceServiceListener listener);

    /**
     * Takes the whole DeviceBean, whereas getDeviceParse only needs the id.
     */
    public abstract IClientParseBean updateDeviceParseData(DeviceBean deviceBean);

    public abstract IClientParseBean getDeviceParse(String devId);

    /**
     * dps is JSON text, such as the one IDpParseBean.getDps builds; the outcome arrives through
     * callback.
     */
    public abstract void publishDps(String devId, String dps, IResultCallback callback);

    public abstract void onDeviceNameChanged(String devId, String name);

    public abstract void onDeviceRemoved(String devId);

    /**
     * A batch of ids plus a flag for whether room assignments changed along with the add.
     */
    public abstract void onDevicesAdd(List<String> devIds, boolean roomRelationChanged);

    public abstract void onGroupAdd(long groupId);

    public abstract void onGroupDissolved(long groupId);

    public abstract void onGroupNameChanged(long groupId, String name);

    public abstract void onShareFamilyRemoved();

    public abstract IInfraredSubDevDisplayManager getInfraredSubDevShownManager();
}
