/*
 * Home-scoped device helpers: a count returned as a DeviceCountMonitor, a deprecated synchronous
 * DeviceBean lookup, and saving the drag order of an area's devices.
 */
package com.calverex.smart.lighting.sdk.api;

import androidx.annotation.Nullable;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.lighting.sdk.bean.DeviceCountMonitor;
import com.calverex.smart.lighting.sdk.bean.DeviceDragItem;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ILightingDeviceManager {
    void getDeviceCount(long homeId, IThingResultCallback<DeviceCountMonitor> result);

    @Deprecated
    @Nullable
    DeviceBean getDeviceBean(String deviceId);

    /**
     * The new order comes from the list of DeviceDragItem entries, and success comes back as a
     * Boolean.
     */
    void sortDevices(long homeId, long areaId, List<DeviceDragItem> devList, IThingResultCallback<Boolean> callback);
}
