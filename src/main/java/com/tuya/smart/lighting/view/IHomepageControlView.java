/*
 * Declares what the home page and area list screen must offer to the code driving it. This covers
 * area and favorite lists, and empty states for projects, buildings and content. It also covers
 * project name and control-mode text, group brightness controls, and add-device state that depends
 * on owner permission.
 */
package com.tuya.smart.lighting.view;

import android.view.View;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

import java.util.List;

/**
 * 首页+房间列表页
 */
public interface IHomepageControlView {
    void showAreaList(List<AreaBeanWrapper> arrayList, String projectId);

    void setAreaCount(int areaNumber);

    View getRootView();

    void initRecyclerView(List<AreaBeanWrapper> allList);

    void notifyDataChanged();

    void hideEmptyView();

    void stopRefresh();

    void showEmptyView();

    /**
     * Navigation takes a plain area id and a root flag, while the dialog method below takes the
     * whole wrapper.
     */
    void gotoAreaListPage(long areaId, boolean isRoot);

    void setProjectName(String projectName);

    void refreshHomePage();

    void initFavorRecyclerView(List<AreaBean> favorList);

    void setControlMode(String modeText);

    void showEmptyProjectView(boolean isEmptyProject);

    void showEmptyBuildingsView(boolean isEmptyBuilding);

    void setGroupControlStatus(boolean isSingleBulb);

    void setAddDeviceEnable(boolean isHasOwnerPermission);

    void showAreaDpControlDialog(AreaBeanWrapper areaIdBeanWrapper);

    void setGroupBrightness(int progress);

    void setBrightnessText(int progress);

    void setMaxBrightness(int max);

    void addContentView();

    void showFavorList(List<AreaBean> favorList);

    void showContentView();

    void setAppBarLayoutVisible(boolean isVisible);

    void showHomepageView();

    /**
     * The three combo methods take the same ValidateAlertInfoBean, so one validation result can go
     * to whichever view fits.
     */
    void showChooseComboView(ValidateAlertInfoBean validateAlertInfoBean);

    void showComboExpiredView(ValidateAlertInfoBean validateAlertInfoBean);

    void showComboAlertDialog(ValidateAlertInfoBean validateAlertInfoBean);
}
