/*
 * Adds devices to their target groups on the cloud, one filter group at a time, as one step in a
 * chain of transfer deals. onDeal reports progress 50 and walks a copy of the input list. Each
 * group leads to at most one editGroupDevices request. That request's callback tags the devices,
 * drops the group from the copy and recurses. So requests run strictly one after another, and the
 * original list reaches the next deal only after the copy is empty.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteBindDeviceToGroupTransferDeal extends BaseTransferDeal<List<FilterGroup>> {

    public RemoteBindDeviceToGroupTransferDeal(long gid, long areaId, List<String> params, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, params, transferListener);
    }

    @Override
    public int onDeal(List<FilterGroup> input) {
        LightingLoggerHelper.input(params, input);
        transferListener.onTransferStateChanged(50);
        // Kept in the inherited field because the recursion later passes this original list, not
        // the shrinking copy, to the next deal.
        filterGroups = input;
        if (filterGroups != null && filterGroups.size() > 0) {
            // A copy is walked so that removing handled groups leaves the list seen by the next
            // deal untouched.
            bindDevicesToGroupByCloud(new ArrayList<>(filterGroups));
            // The next deal is started later from the last request's callback, so this step
            // reports that it is still waiting.
            return DEAL_WAITING_FOR;
        } else {
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(filterGroups);
            return DEAL_WAITING_NEXT;
        }
    }


    /**
     * Consumes the list from the front: every branch removes exactly one group before recursing,
     * so the list reaches empty and the else branch hands off. Skipped groups recurse
     * synchronously on the same stack.
     */
    private void bindDevicesToGroupByCloud(ArrayList<FilterGroup> tempGroups) {
        if (tempGroups.size() > 0) {
            FilterGroup filterGroup = tempGroups.get(0);
            if (null == filterGroup || null == filterGroup.getCanBeAddedGroup() || null == filterGroup.getBindSuccessDeviceBeans() || 0 >= filterGroup.getBindSuccessDeviceBeans().size()) {
                tempGroups.remove(filterGroup);
                bindDevicesToGroupByCloud(tempGroups);
                return;
            }

            GroupBean newGroup = filterGroup.getCanBeAddedGroup();
            // Only the devices stored under the target group's own id are sent; an empty id list
            // skips the group without a request.
            List<ComplexDeviceBean> devices = filterGroup.getBindSuccessDeviceBeans().get(newGroup.getId());
            final List<String> devIds = getDevIds(devices);
            if (devIds.isEmpty()) {
                tempGroups.remove(filterGroup);
                bindDevicesToGroupByCloud(tempGroups);
                return;
            }
            // Passes true here, while the remove and unbind deals pass false for the same call.
            mGroupModel.editGroupDevices(newGroup.getId(), true, devIds, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse result, Boolean aBoolean, String s) {
                    // A failure is logged into errorMsg, tags each device with 50 and is reported
                    // to the listener. The walk then carries on, so one failed group does not stop
                    // the rest.
                    errorMsg.add("devIds:" + JSONArray.toJSONString(devIds) + "  errorMsg:" + result.getErrorMsg());
                    for (ComplexDeviceBean deviceBean : devices) {
                        if (deviceBean == null) continue;
                        deviceBean.setErrorType(50);
                    }
                    transferListener.bindDeviceToGroupByGroupError(newGroup.getId(), devIds, result.getErrorMsg(), result.getErrorCode());

                    tempGroups.remove(filterGroup);
                    bindDevicesToGroupByCloud(tempGroups);
                }

                @Override
                public void onSuccess(BusinessResponse result, Boolean aBoolean, String s) {
                    // On success, devices are tagged 100 and the cached DeviceBean gets master
                    // group join status 1, so the cache agrees with the cloud without a reload.
                    // This is skipped when the plugin or its cache manager is absent.
                    ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
                    for (ComplexDeviceBean deviceBean : devices) {
                        if (deviceBean == null) continue;
                        deviceBean.setErrorType(100);
                        if (plugin != null && plugin.getDevListCacheManager() != null) {
                            DeviceBean cloudDb = plugin.getDevListCacheManager().getDev(deviceBean.getDevId());
                            if (cloudDb != null)
                                cloudDb.setMasterGroupJoinStatus(1);
                        }
                    }

                    tempGroups.remove(filterGroup);
                    bindDevicesToGroupByCloud(tempGroups);
                }
            });
        } else {
            // Reached once every group has been handled or skipped.
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(filterGroups);
        }
    }

    @Override
    public void onCancel() {

    }
}
