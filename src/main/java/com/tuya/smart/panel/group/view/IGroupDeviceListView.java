package com.tuya.smart.panel.group.view;

import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

import java.util.List;

/**
 * The device list of a group being made or edited, as GroupDeviceListPresenter drives it.
 */
public interface IGroupDeviceListView {

    void loadStart();

    void loadFinish();

    void updateDeviceList(List<GroupDeviceBean> list);

    /**
     * mode is the presenter's create (1) or edit (2) mode; the counts are the devices that saving
     * adds to and removes from the group.
     */
    void updateDeviceNumber(int mode, int addCount, int removeCount);

    List<HierarchyDataBean> getSelectedDeviceList();

    List<HierarchyDataBean> getAllDeviceList();

    void setNextStepEnable(boolean enable);

    void finishActivity();
}
