package com.tuya.smart.group.usecase.model.wifi;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * Wi-Fi device groups: create, list the devices that can be in one, save its devices; results come as
 * handler messages or through the callback given.
 */
public interface IGroupStandardWifiDeviceListModel {
    @Deprecated
    void createWifiGroup(long homeId, String name, String productId, List<String> devIds);

    @Deprecated
    void queryWifiGroupDeviceList(long homeId, String identity, long groupId);

    @Deprecated
    void saveDevicesToWifiGroup(long homeId, List<String> devIds, long groupId);

    void createWifiGroup(long homeId, String name, String productId, List<String> devIds, ITuyaResultCallback<Long> callback);

    void queryWifiGroupDeviceList(long homeId, String identity, long groupId, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void saveDevicesToWifiGroup(long homeId, List<String> devIds, long groupId, ITuyaResultCallback<Boolean> callback);

    void onDestroy();
}
