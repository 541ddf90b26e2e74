/*
 * Sends the cloud requests that create a Wi-Fi group, list the devices a group can hold and save a
 * group's device list, each as a session request scoped to a home id. Answers arrive through the
 * Business base class's async listeners and are passed on to the caller's ITuyaResultCallback.
 * Loaded state changes only after the cloud agrees: creation hands the new bean to
 * TuyaGroup.added, and saving rewrites the devices of the group already held by the home data
 * instance. A group id fixed at construction overrides the one given to the list and save calls.
 */
package com.tuya.sdk.device;

import com.tuya.sdk.device.model.GroupModel;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of Wi-Fi devices of one product, kept by the cloud; what it confirms is written to the loaded groups.
 */
public class TuyaWifiGroup extends Business implements ITuyaWifiGroup {
    /**
     * API name for saving a group's whole device list; sent as version 1.0 through params.
     */
    public static final String API_GROUP_DEV_SAVE = "tuya.m.device.group.dev.save";

    /** The group that this instance was made for, -1 for none yet; it wins over a group id passed later. */
    private final long mGroupId;

    public TuyaWifiGroup() {
        // -1 marks no fixed group, so groupId(...) falls back to the id each call passes.
        this(-1L);
    }

    public TuyaWifiGroup(long groupId) {
        mGroupId = groupId;
    }

    @Override
    public void createWifiGroup(long homeId, String name, String productId, List<String> devIds,
                                final ITuyaResultCallback<Long> callback) {
        // Reuses GroupModel's add API, so the cloud answers with the new group's bean.
        ApiParams apiParams = params(GroupModel.API_GROUP_ADD, homeId);
        apiParams.putPostData("name", name);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("devIds", devIds);
        asyncRequest(apiParams, GroupBean.class, new ResultListener<GroupBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupBean bizResult, String apiName) {
                // Only the response's error code and message reach the caller; bizResult is not
                // passed on.
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, GroupBean group, String apiName) {
                // The group is handed to TuyaGroup.added before the caller hears of it, so a
                // callback that reads the loaded groups already finds it.
                TuyaGroup.added(group);
                // The caller gets only the new group's id, not the bean.
                callback.onSuccess(group.getId());
            }
        });
    }

    @Override
    public void queryWifiGroupDeviceList(long homeId, String productId, long groupId,
                                         ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        ApiParams apiParams = params(GroupModel.API_GROUP_DEV_LIST, homeId);
        apiParams.putPostData("productId", productId);
        // Example: an instance built with 42 lists group 42 even when 7 is passed; one built with
        // the no-arg constructor lists 7.
        apiParams.putPostData("groupId", groupId(groupId));
        // asyncArrayList parses the answer as a list of GroupDeviceBean, and CallbackListener
        // forwards success or failure to the callback.
        asyncArrayList(apiParams, GroupDeviceBean.class, new CallbackListener<ArrayList<GroupDeviceBean>>(callback));
    }

    @Override
    public void saveDevicesToWifiGroup(long homeId, final List<String> devIds, long groupId,
                                       final ITuyaResultCallback<Boolean> callback) {
        // Resolved once and captured, so the success handler updates the same group that was sent.
        final long id = groupId(groupId);
        ApiParams apiParams = params(API_GROUP_DEV_SAVE, homeId);
        apiParams.putPostData("groupId", id);
        apiParams.putPostData("devIds", devIds);
        asyncRequest(apiParams, Boolean.class, new CallbackListener<Boolean>(callback) {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // A group that the home data instance does not hold is left alone, and only the
                // callback runs.
                GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(id);
                if (group != null) {
                    // The list replaces the group's devices rather than merging with them, and it
                    // is a copy, so later changes to the caller's list do not reach the group.
                    group.setDevIds(new ArrayList<>(devIds));
                    // Count is kept equal to the list size; three ids give a deviceNum of 3.
                    group.setDeviceNum(devIds.size());
                }
                // Runs after the local update, so the callback sees the new device list.
                super.onSuccess(bizResponse, result, apiName);
            }
        });
    }

    private long groupId(long groupId) {
        // Any fixed id other than -1 wins, including 0.
        return mGroupId == -1L ? groupId : mGroupId;
    }

    private static ApiParams params(String api, long homeId) {
        // Every request here uses API version 1.0, needs a logged-in session and carries the home
        // id as its gid.
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        return apiParams;
    }
}
