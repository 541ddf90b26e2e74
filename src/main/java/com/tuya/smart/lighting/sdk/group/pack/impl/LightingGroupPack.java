/*
 * Wraps one group pack, identified by a project id and a pack id fixed at construction, and
 * forwards most calls to a GroupPackModel built from the same ids. Membership changes take two
 * routes. updateDevicesByIds sends the id lists, then polls the server task until it reports a
 * result. editPackedGroup turns device beans into ids and hands them to a deal object from
 * GroupPackDealFactory, which reports through a transfer listener.
 */
package com.tuya.smart.lighting.sdk.group.pack.impl;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean;
import com.tuya.smart.lighting.sdk.group.pack.model.GroupPackModel;
import com.tuya.smart.lighting.sdk.group.pack.transfer.GroupPackDealFactory;
import com.tuya.smart.lighting.sdk.group.pack.utils.DataConverter;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.manager.PollingTask;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.List;

public class LightingGroupPack implements ILightingGroupPack {

    private final long mProjectId;
    private String mGroupPackId;
    /**
     * Built once in the constructor, so every call on this object targets the same pack.
     */
    private final GroupPackModel mGroupPackModel;


    public LightingGroupPack(long projectId, String groupPackId) {
        mGroupPackId = groupPackId;
        mProjectId = projectId;
        mGroupPackModel = new GroupPackModel(mProjectId, mGroupPackId);
    }


    @Override
    public void getPackedGroupInfo(ITuyaResultCallback<GroupPackBean> callback) {
        // Reads through the model, which already holds the pack id given at construction.
        mGroupPackModel.getGroupPackInfo(callback);
    }

    @Override
    public void renamePackedGroup(String newName, IResultCallback callback) {
        mGroupPackModel.renameGroupPack(newName, callback);
    }

    @Override
    public void getDevicesInGroupPack(int limit, String offsetKey, ITuyaResultCallback<GroupDeviceListRespBean> callback) {
        mGroupPackModel.getDevicesInGroupPack(limit, offsetKey, callback);
    }

    @Override
    public void getAvailableDevices2JoinGroupPack(long projectId, String topCategory, int limit, String offsetKey, ITuyaResultCallback<GroupDeviceListRespBean> callback) {
        // This overload passes a null name, so devices are not filtered by name.
        mGroupPackModel.getAvailableDevices2JoinGroupPack(mProjectId, projectId, topCategory, null, limit, offsetKey, callback);
    }

    @Override
    public void getAvailableDevices2JoinGroupPack(long projectId, String topCategory, String name, int limit, String offsetKey, ITuyaResultCallback<GroupDeviceListRespBean> callback) {
        mGroupPackModel.getAvailableDevices2JoinGroupPack(mProjectId, projectId, topCategory, name, limit, offsetKey, callback);
    }

    @Override
    public void updateDevicesByIds(List<String> toAddDevIds, List<String> toRemoveDevIds, ITuyaResultCallback<DeviceTaskResultBean> callback) {
        // The save call only starts a server task; its reply seeds the PollingTask, and the caller
        // hears nothing until polling ends in success or error.
        mGroupPackModel.updateDevices(toAddDevIds, toRemoveDevIds, new Business.ResultListener<SaveDeviceToGroupResp>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SaveDeviceToGroupResp meshSubGroupResp, String s) {
                // If the save request itself fails, the response's error code and message are
                // reported and no polling starts.
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SaveDeviceToGroupResp meshSubGroupResp, String s) {
                PollingTask task = new PollingTask(meshSubGroupResp);
                task.startPolling(new ITuyaResultCallback<DeviceTaskResultBean>() {
                    @Override
                    public void onSuccess(DeviceTaskResultBean result) {
                        // Both outcomes of polling are passed straight through to the caller's
                        // callback.
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    @Override
    public void dismiss(IResultCallback callback) {
        mGroupPackModel.dismiss(callback);
    }

    @Override
    public void getChildrenGroupBeans(ITuyaResultCallback<List<GroupBean>> callback) {
        mGroupPackModel.getChildrenGroupBeans(callback);
    }

    @Override
    public void editPackedGroup(List<ComplexDeviceBean> toAddDevices, List<ComplexDeviceBean> toDeleteDevices, DefaultDeviceTransferListener listener) {

        // Device beans are reduced to their ids before the factory builds the edit deal.
        List<String> toAddDevIds = DataConverter.getDevIds(toAddDevices);
        List<String> toDeleteDevIds =  DataConverter.getDevIds(toDeleteDevices);
        // onDeal receives the pack id here, whereas the creation path feeds its deal the device
        // ids.
        GroupPackDealFactory.editGroupPackDeal(mProjectId, mGroupPackId, toAddDevIds, toDeleteDevIds, listener)
                .onDeal(mGroupPackId);
    }

    @Override
    public void getDeviceType(long projectId, ITuyaResultCallback<ArrayList<GroupPackDevTypeBean>> callback) {
        // The stored mProjectId goes ahead of the caller's projectId, the same order this class
        // uses for device searches and sorting.
        mGroupPackModel.getDeviceType(mProjectId, projectId, callback);
    }

    @Override
    public void groupSort(long projectId, List<GroupSortBean> groupSortBeans, ITuyaResultCallback<Boolean> callback) {
        mGroupPackModel.groupSort(mProjectId, projectId, groupSortBeans, callback);
    }
}
