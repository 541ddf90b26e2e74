package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * The cloud's groups of a home: read one, list the devices that can be in it, create one, change its devices.
 */
public interface ITuyaGroupModel {
    void getGroupInfo(long homeId, long groupId, ITuyaResultCallback<GroupBean> callback);

    void getGroupDeviceList(long homeId, long groupId, String devId, String offsetKey, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void createNewGroup(long homeId, long areaId, String productId, int groupType, String name, List<String> devIds,
                        Business.ResultListener<GroupBean> listener);

    void editGroupDevices(long groupId, boolean add, List<String> devIds, Business.ResultListener<Boolean> listener);
}
