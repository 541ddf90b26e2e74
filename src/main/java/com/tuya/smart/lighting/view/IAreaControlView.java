/*
 * Declares what an area lighting-control screen must provide to the code driving it. This covers
 * sub-area lists and counts, empty and content states, energy and device counts, group brightness
 * and control status, and navigation to child areas or device lists.
 */
package com.tuya.smart.lighting.view;

import android.view.View;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;

import java.util.List;

/**
 * 区域灯控页
 */
public interface IAreaControlView {

    void showSubAreaList(AreaBeanWrapper areaIdBeanWrapper, List<AreaBeanWrapper> list);

    void setProjectName(String projectName);

    void setAreaCount(int areaNumber);

    View getRootView();

    void initRecyclerView(List<AreaBeanWrapper> allList);

    /**
     * Toolbar work goes through the returned IAreaControlFragmentView, not through this interface.
     */
    IAreaControlFragmentView getFragmentView();

    void notifyDataChanged();

    void hideEmptyView();

    void stopRefresh();

    void showEmptyView(int deviceNumber);

    void gotoChildrenAreaListPage(AreaBeanWrapper areaIdBeanWrapper);

    void setEnergyConsume(String energyConsume);

    void setTotalDeviceCount(int size);

    void setAbnormalDeviceCount(int abnormalDeviceCount);

    void onDropDownMenuClick();

    void setControlView(AreaBeanWrapper areaIdBeanWrapper);

    void showAreaDpControlDialog(AreaBeanWrapper areaIdBeanWrapper);

    void setGroupControlStatus(boolean isSingleBulb);

    void setGroupBrightness(int progress);

    void setBrightnessText(int progress);

    void setMaxBrightness(int max);

    void addContentView();

    void addDeviceEnable(boolean isHasOwnerPermission);

    void getAreaList();

    void showContentView();

    void showDeviceListFragment(long areaId, boolean groupTabEnabled);

    void setAppBarLayoutVisible(boolean isVisible);
}
