/*
 * Holds the working state for one group operation: a GroupBean, a list of devices to add, a list
 * of devices to delete, four maps that sort devices by group id into removal and binding successes
 * and failures, and a list of device id strings. The four result maps start as null. initMap
 * creates each one on the first add of its kind, so their getters return null until then. Adds
 * append and never deduplicate. The id list is created at construction, so its getter never
 * returns null.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选后的对象，其中包含可添加的分组对象和需要添加到分组中的设备对象，
 * 以及按分组记录的移除、绑定结果
 */

public class FilterGroup {

    private GroupBean canBeAddedGroup;
    private List<ComplexDeviceBean> needAddDevices;
    private List<ComplexDeviceBean> needDeleteDevices;

    /**
     * Each map keys a group id to the devices recorded for it. A group id only appears after an
     * add call has been made under it.
     */
    private Map<Long, List<ComplexDeviceBean>> removeSuccessDeviceBeans;
    private Map<Long, List<ComplexDeviceBean>> removeErrorDeviceBeans;
    private Map<Long, List<ComplexDeviceBean>> bindSuccessDeviceBeans;
    private Map<Long, List<ComplexDeviceBean>> bindErrorDeviceBeans;

    private List<String> transfer2NewAreaDevIds = new ArrayList<>();

    /**
     * Reads the devices-to-add list, which is the same field that setDevices writes.
     */
    public List<ComplexDeviceBean> getDevices() {
        return needAddDevices;
    }

    public void setDevices(List<ComplexDeviceBean> needAddDevices) {
        this.needAddDevices = needAddDevices;
    }

    public GroupBean getCanBeAddedGroup() {
        return canBeAddedGroup;
    }

    public void setCanBeAddedGroup(GroupBean canBeAddedGroup) {
        this.canBeAddedGroup = canBeAddedGroup;
    }

    /**
     * Returns the given map, or a new HashMap when it is null, after making sure groupId maps to a
     * list. Callers must assign the result back to their field, because a newly created map is
     * stored nowhere else. Example: a null map and groupId 7 give {7=[]}.
     */
    private Map<Long, List<ComplexDeviceBean>> initMap(long groupId, Map<Long, List<ComplexDeviceBean>> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        if (map.get(groupId) == null) {
            map.put(groupId, new ArrayList<>());
        }

        return map;
    }

    public void addRemoveSucessDevice(long groupId, ComplexDeviceBean device) {
        removeSuccessDeviceBeans = initMap(groupId, removeSuccessDeviceBeans);
        removeSuccessDeviceBeans.get(groupId).add(device);
    }

    /**
     * Appends the whole list after any devices already recorded for the group, and a null list
     * fails inside addAll. Example: after addRemoveSucessDevice(5, a), passing [b, c] for group 5
     * leaves 5 mapped to [a, b, c].
     */
    public void addRemoveSucessDevices(long groupId, List<ComplexDeviceBean> devices) {
        removeSuccessDeviceBeans = initMap(groupId, removeSuccessDeviceBeans);
        removeSuccessDeviceBeans.get(groupId).addAll(devices);
    }


    public void addRemoveErrorDevice(long groupId, ComplexDeviceBean device) {
        removeErrorDeviceBeans = initMap(groupId, removeErrorDeviceBeans);
        removeErrorDeviceBeans.get(groupId).add(device);
    }

    public void addBindSucessDevice(long groupId, ComplexDeviceBean device) {
        bindSuccessDeviceBeans = initMap(groupId, bindSuccessDeviceBeans);
        bindSuccessDeviceBeans.get(groupId).add(device);
    }

    public void addBindSucessDevice(long groupId, List<ComplexDeviceBean> devices) {
        bindSuccessDeviceBeans = initMap(groupId, bindSuccessDeviceBeans);
        bindSuccessDeviceBeans.get(groupId).addAll(devices);
    }

    public void addBindErrorDevice(long groupId, ComplexDeviceBean device) {
        bindErrorDeviceBeans = initMap(groupId, bindErrorDeviceBeans);
        bindErrorDeviceBeans.get(groupId).add(device);
    }

    public void addBindErrorDevice(long groupId, List<ComplexDeviceBean> devices) {
        bindErrorDeviceBeans = initMap(groupId, bindErrorDeviceBeans);
        bindErrorDeviceBeans.get(groupId).addAll(devices);
    }

    public Map<Long, List<ComplexDeviceBean>> getBindSuccessDeviceBeans() {
        return bindSuccessDeviceBeans;
    }

    public Map<Long, List<ComplexDeviceBean>> getBindErrorDeviceBeans() {
        return bindErrorDeviceBeans;
    }

    public Map<Long, List<ComplexDeviceBean>> getRemoveSuccessDeviceBeans() {
        return removeSuccessDeviceBeans;
    }

    public Map<Long, List<ComplexDeviceBean>> getRemoveErrorDeviceBeans() {
        return removeErrorDeviceBeans;
    }

    public List<String> getTransfer2NewAreaDevIds() {
        return transfer2NewAreaDevIds;
    }

    /**
     * Appends to the list created at construction, and a null argument makes ArrayList.addAll
     * throw NullPointerException.
     */
    public void addTransfer2NewAreaDevIds(List<String> devIds) {
        transfer2NewAreaDevIds.addAll(devIds);
    }

    public List<ComplexDeviceBean> getNeedDeleteDevices() {
        return needDeleteDevices;
    }

    public void setNeedDeleteDevices(List<ComplexDeviceBean> needDeleteDevices) {
        this.needDeleteDevices = needDeleteDevices;
    }


}
