package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * Groups of Wi-Fi devices of one product: create one, list the devices that can be in it, save its devices.
 */
public interface ITuyaWifiGroup {
    void createWifiGroup(long homeId, String name, String productId, List<String> devIds, ITuyaResultCallback<Long> callback);

    void queryWifiGroupDeviceList(long homeId, String productId, long groupId, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void saveDevicesToWifiGroup(long homeId, List<String> devIds, long groupId, ITuyaResultCallback<Boolean> callback);
}
