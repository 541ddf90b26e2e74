/*
 * Callback for device and group list changes. Eight methods must be implemented; onDevicesAdd and
 * onDeviceAreaChanged have empty defaults.
 */
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Changes to the device and group lists of the current family, fanned out by AbsDeviceService.
 */
public interface OnDeviceServiceListener {
    void onDeviceNameChanged(String devId, String name);

    void onDeviceRemoved(String devId);

    void onGroupAdd(long groupId);

    void onGroupDissolved(long groupId);

    void onGroupNameChanged(long groupId, String name);

    /**
     * Shared devices and groups arrive as full beans, unlike the other events, which pass only
     * ids.
     */
    void onShareDeviceChanged(List<DeviceBean> deviceBeans);

    void onShareGroupChanged(List<GroupBean> groupBeans);

    void onShareFamilyRemoved();

    /**
     * Empty by default, so implementers that ignore batch adds need not override it.
     */
    default void onDevicesAdd(List<String> devIds, boolean roomRelationChanged) {
    }

    default void onDeviceAreaChanged(List<String> devIds, String extra, long changedAreaId) {
    }
}
