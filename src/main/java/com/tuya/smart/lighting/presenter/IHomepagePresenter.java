/*
 * Declares the homepage operations: refreshing the page, opening the chart, device configuration,
 * area and area list pages, and an area's device list or floor list. The device list accepts an
 * area wrapper or a simple area, and the floor list also accepts a plain area bean. It also sets
 * area brightness and switch state, shows a bottom dialog, switches project and handles device
 * list change events.
 */
package com.tuya.smart.lighting.presenter;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.DeviceListChangedEvent;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

public interface IHomepagePresenter {

    void refreshHomePage(boolean isRefresh);

    void gotoLightingChart();

    void configDevices();

    void gotoAreaPageById(AreaBeanWrapper bean);

    void gotoAreaListPage();

    void gotoAreaDeviceListPage(boolean needBack, boolean needTransAnim, AreaBeanWrapper presetBean);

    void gotoAreaDeviceListPageBySimpleArea(boolean needBack, boolean needTransAnim, SimpleAreaBean presetBean);

    void setAreaBrightness(AreaBeanWrapper areaBeanWrapper, int brightness);

    void setSwitch(AreaBeanWrapper areaBeanWrapper, boolean isOn);

    void gotoFloorListInGroundPage(AreaBeanWrapper areaBeanWrapper);

    void gotoFloorListInGroundPage(SimpleAreaBean areaBeanWrapper);

    void gotoFloorListInGroundPage(AreaBean areaBean);

    void onEvent(DeviceListChangedEvent event);

    void showBottomDialog(boolean needBack, AreaBeanWrapper bean);

    void switchProject();
}
