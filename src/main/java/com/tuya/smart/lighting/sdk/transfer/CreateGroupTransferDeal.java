/*
 * Transfer step that creates a server group for each FilterGroup that has devices but no addable
 * group yet. Entries are handled one at a time, and the next request starts only after the current
 * one succeeds. The returned GroupBean becomes that entry's addable group. After the last entry,
 * the step caches the groups, logs an event and passes the original list to the next step. A
 * failed request adds the device ids and message to errorMsg, reports onError to the listener and
 * goes no further.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

class CreateGroupTransferDeal extends BaseTransferDeal<List<FilterGroup>> {

    /**
     * Defaults used by the four-argument constructor: an empty name and mesh group type 0.
     */
    private String groupName = "";
    private int meshGroupType = 0;

    public CreateGroupTransferDeal(long gid, long areaId, List<String> devIds, String groupName, int groupType, DefaultDeviceTransferListener listener) {
        super(gid, areaId, devIds, listener);
        this.groupName = groupName;
        this.meshGroupType = groupType;
    }

    public CreateGroupTransferDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener listener) {
        super(gid, areaId, devIds, listener);
    }

    @Override
    public int onDeal(List<FilterGroup> input) {
        LightingLoggerHelper.input(params, input);
        // Progress 20 is reported before the input is checked, so it is sent even for an empty
        // list.
        transferListener.onTransferStateChanged(20);
        filterGroups = input;
        if (input != null && input.size() > 0) {
            // A copy is consumed during the recursion so that filterGroups stays whole for caching
            // and for the next step.
            ArrayList<FilterGroup> tempGroups = new ArrayList<>(input);
            createNewGroup(tempGroups);
            return DEAL_WAITING_FOR;
        } else {
            event(TY_EVENT_SKYE_9038);
            getNextDeal().onDeal(input);
            return DEAL_WAITING_NEXT;
        }

    }

    private void createNewGroup(final ArrayList<FilterGroup> tempGroups) {
        if (tempGroups.size() <= 0) {
            addGroupsToCache(filterGroups);
            event(TY_EVENT_SKYE_9038);
            getNextDeal().onDeal(filterGroups);
            return;
        }
        final FilterGroup filterGroup = tempGroups.get(0);
        // Entries that already have an addable group, or have no devices, are skipped without a
        // request. Groups prepared by another step therefore pass through unchanged.
        if (filterGroup != null
                && filterGroup.getDevices() != null
                && filterGroup.getDevices().size() > 0
                && filterGroup.getCanBeAddedGroup() == null) {
            // Repeated device ids within the entry are collapsed before the request is built.
            final List<String> devIds = getDevIds(filterGroup.getDevices());
            mGroupModel.createNewGroup(gid, areaId, "", meshGroupType, groupName, devIds, new Business.ResultListener<GroupBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, GroupBean bizResult, String apiName) {
                    // errorMsg is recorded in the logging params, so the failing devices and the
                    // message go into that record.
                    errorMsg.add("devIds:" + JSONArray.toJSONString(devIds) + "  errorMsg:" + bizResponse.getErrorMsg());
                    transferListener.onError(bizResponse.getErrorMsg(), bizResponse.getErrorCode());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, GroupBean bizResult, String apiName) {
                    // When a sig mesh list exists, the new group takes the first mesh's id;
                    // otherwise its meshId is left as received.
                    List<SigMeshBean> sigMeshBeans = PluginManager.service(ITuyaBlueMeshPlugin.class).getSigMeshInstance().getSigMeshList();
                    if (sigMeshBeans != null && sigMeshBeans.size() > 0) {
                        bizResult.setMeshId(sigMeshBeans.get(0).getMeshId());
                    }
                    filterGroup.setCanBeAddedGroup(bizResult);
                    // Removing the finished entry and recursing only from this callback is what
                    // serialises the requests.
                    tempGroups.remove(filterGroup);
                    createNewGroup(tempGroups);
                }
            });
        } else {
            tempGroups.remove(filterGroup);
            createNewGroup(tempGroups);
        }
    }

    @Override
    public void onCancel() {

    }
}
