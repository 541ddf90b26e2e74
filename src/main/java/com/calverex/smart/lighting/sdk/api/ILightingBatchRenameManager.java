/*
 * Handles renaming of devices found by MAC: listing an area's MAC entries by type and size,
 * looking up a device by MAC, renaming a single device, and applying a batch of sort and update
 * entries.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.lighting.sdk.bean.DeviceMacListResp;
import com.calverex.smart.lighting.sdk.bean.DeviceMacSortBean;
import com.calverex.smart.lighting.sdk.bean.DeviceMacUpdateBean;

import java.util.List;

public interface ILightingBatchRenameManager {
    void listDeviceMacs(long homeId, long areaId, int type, int size, IThingResultCallback<DeviceMacListResp> result);
    /**
     * Unlike the other methods, takes no home ID or area ID, and it identifies the device by a
     * long ID.
     */
    void renameDevice(long deviceId, String name, IThingResultCallback<Boolean> result);
    /**
     * The sort list and the update list are sent together under one home ID, and the batch yields
     * a single Boolean.
     */
    void batchRename(long homeId, List<DeviceMacSortBean> deviceMacSortBeen, List<DeviceMacUpdateBean> updateBeen, IThingResultCallback<Boolean> result);
    void queryDeviceByMac(long homeId, long areaId, String macType, IThingResultCallback<DeviceRespBean> result);
}
