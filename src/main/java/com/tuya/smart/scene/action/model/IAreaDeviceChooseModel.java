/*
 * Declares a device fetch by area, group id, category and offset, with the fetched devices and the
 * paging key read back afterwards.
 */
package com.tuya.smart.scene.action.model;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IAreaDeviceChooseModel {
    public List<DeviceBean> getData();
    public String getOffsetKey();
    void getDevices(long areaId, int groupId, String offset, String deviceCategory, boolean isNew);
}
