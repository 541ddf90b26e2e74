package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.List;

/**
 * The Matter devices known to this phone, by cloud id and by (fabric, node).
 */
public interface IThingMatterDeviceCacheManager {
    ThingMatterDeviceBean getMatterDeviceBean(String devId);

    void addMatterDevice(ThingMatterDeviceBean matterDeviceBean);

    void addMatterDevices(List<ThingMatterDeviceBean> matterDeviceBeans);

    String getDevId(long fabricId, long nodeId);

    ThingMatterDeviceBean getMatterDeviceBean(long fabricId, long nodeId);

    boolean remove(long fabricId, long nodeId);

    boolean remove(String devId);
}
