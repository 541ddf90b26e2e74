package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.usecase.panelmore.bean.RoomInfoBean;

import java.util.List;

/**
 * The room choice screen of a device or group.
 */
public interface IConfigRoomDevView {

    void updateRoomList(List<RoomInfoBean> list);
}
