/*
 * Declares what a group device list screen must provide: accepting a list of group devices,
 * setting a title, refreshing, closing itself, marking a load's start and finish, and returning
 * its current items as hierarchy data beans.
 */
package com.tuya.smart.lighting.panel.panelmore.view;

import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

import java.util.List;

public interface ILightingGroupDeviceListView {

    void updateDeviceList(List<GroupDeviceBean> deviceBeanList);

    void setTitle(String title);

    void refreshList();

    void finishActivity();

    void loadStart();

    void loadFinish();

    List<HierarchyDataBean> getDeviceList();
}
