package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * The loaded devices and groups, and loading those that are missing from the cloud.
 */
public interface ITuyaDeviceDataCacheManager {

    DeviceBean getDev(String devId);

    /** Loads the devices from the cloud into the cache; the callback may be null. */
    void getDeviceListByDevIds(List<String> devIds, ITuyaDataCallback<List<DeviceBean>> callback);

    /** Loads the group of the project from the cloud into the cache. */
    void getGroup(long projectId, long groupId, ITuyaDataCallback<GroupBean> callback);
}
