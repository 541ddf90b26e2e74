/*
 * Declares the operations of an area control screen: loading the project and its areas, and
 * choosing an area from a drop-down. It opens the area, child area, device list and chart pages,
 * and sets switches and brightness for an area, a group or the whole project. It also adds
 * devices, switches project and handles device list change events.
 */
package com.tuya.smart.lighting.presenter;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.DeviceListChangedEvent;

public interface IAreaControlPresenter {

    void requestProjectDetail();

    void requestAreaBeanListById();

    void onDropDownMenuClick();

    void toggleSelectedArea(String name, long id);

    void gotoAreaPageById(AreaBeanWrapper areaBean);

    void gotoChildrenAreaListPage(AreaBeanWrapper areaBeanWrapper);

    void gotoAreaListPage();

    void setAreaBrightness(AreaBeanWrapper areaBean, int brightness);

    void gotoLightingChart();

    void gotoAreaDeviceListPage(boolean needBack, boolean needTransAnim, AreaBeanWrapper areaBean);

    void showBottomDialog(boolean needBack, AreaBeanWrapper bean);

    void setGroupSwitch();

    void setSwitch(AreaBeanWrapper areaBeanWrapper, boolean isOn);

    void addDevice();

    void setProjectBrightness(int brightness);

    void switchProject();

    void onEvent(DeviceListChangedEvent event);
}
