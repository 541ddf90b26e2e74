package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.MenuSwitchBean;

import java.util.List;

/**
 * The switch menu of a device: its multi-control groups, the rules that use its switches, and
 * its free switch data points.
 */
public interface IPanelDeviceSwitchView {

    void updateMcGroupsItemList(List<MenuSwitchBean> list);

    void updateParentRulesItemList(List<MenuSwitchBean> list);

    void updateDatapointsItemList(List<MenuSwitchBean> list);

    void panelHideLoading();
}
