package com.tuya.smart.panel.base.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * The base information screen of a device or group (name, icon, room), as DevBaseInfoPresenter
 * drives it.
 */
public interface IDevBaseInfoView {

    void updateData(List<MenuBean> list);

    void updateDeviceImg(String devId, String imageUrl);

    void updateDeviceLocation(String roomName);

    /**
     * The device still has its default icon, so the icon row is shown.
     */
    void showIcon();
}
