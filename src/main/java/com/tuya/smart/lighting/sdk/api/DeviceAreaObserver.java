/*
 * Callback that names the devices placed in an area, with that area's parent id.
 */
package com.tuya.smart.lighting.sdk.api;

import java.util.List;

public interface DeviceAreaObserver {

    /**
     * @param parentAreaId -1L 表示没有添加到父分区
     */
    void onDeviceAreaChanged(List<String> deviceIds, String areaId, long parentAreaId);
}
