/*
 * Holds static helpers for group packs. getDevIds flattens complex device beans into their device
 * IDs. convert copies selected fields of a GroupPackBean into a new GroupPackBeanExt.
 */
package com.tuya.smart.lighting.sdk.group.pack.utils;

import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBeanExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. 收集Pack内相关设备IDs
 * 2. 生成有效分组包
 */
public final class DataConverter {


    /**
     * 获取所有设备IDs
     */
    public static List<String> getDevIds(List<ComplexDeviceBean> complexDevices){
        // A new mutable list is always returned, empty for null or empty input, with IDs in input
        // order and duplicates kept.
        ArrayList<String> devIds = new ArrayList<>();
        if (complexDevices == null || complexDevices.isEmpty()){
            return devIds;
        }
        for (ComplexDeviceBean bean : complexDevices){
            devIds.add(bean.getDevId());
        }
        return devIds;
    }


    /**
     * Only area, top category, name, package ID, joined groups and type are copied; other
     * GroupPackBeanExt fields keep their defaults, and bean must not be null.
     */
    public static GroupPackBeanExt convert(GroupPackBean bean){
        GroupPackBeanExt groupPackBeanExt = new GroupPackBeanExt();
        groupPackBeanExt.setAreaId(bean.getAreaId());
        groupPackBeanExt.setTopCategory(bean.getTopCategory());
        groupPackBeanExt.setName(bean.getName());
        groupPackBeanExt.setGroupPackageId(bean.getGroupPackageId());
        groupPackBeanExt.setJoinedGroups(bean.getJoinedGroups());
        groupPackBeanExt.setType(bean.getType());
        return groupPackBeanExt;
    }
}
