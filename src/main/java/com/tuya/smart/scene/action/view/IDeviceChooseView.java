package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuyasmart.stencil.bean.RoomUIBean;

import java.util.List;

/**
 * The home's devices and groups, by room, to pick for a scene action or condition.
 */
public interface IDeviceChooseView {
    void updateData(List<RoomUIBean> rooms, List<SceneDeviceBean> devices);

    void getDataFail(String error);
}
