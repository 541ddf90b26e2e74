/*
 * Splits a device id list into mesh devices grouped by sub-group (FilterGroup) and remaining
 * devices, and records the split on the group-pack bean it receives: add lists when addOperation
 * is true, delete lists otherwise. onDeal asks GroupPackModel for the filter groups of the pack
 * whose id it reads from that bean. dealFilterGroups then runs filterDevices and forwards either
 * the bean itself, when the next stage is another filter, or one list of all local add and delete
 * filter groups. After updating the bean it shares it with later group-pack stages.
 */
package com.tuya.smart.lighting.sdk.group.pack.transfer.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.GroupPackBeanExt;
import com.tuya.smart.lighting.sdk.group.pack.model.GroupPackModel;
import com.tuya.smart.lighting.sdk.group.pack.transfer.BaseGroupPackDeal;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理过组中的Mesh设备
 */
public class FilterMeshDeviceInGroupPackDeal extends BaseGroupPackDeal<GroupPackBeanExt> {

    private boolean mAddOperation = true;

    public FilterMeshDeviceInGroupPackDeal(long gid, String groupPackId, List<String> devIds, boolean addOperation, DefaultDeviceTransferListener transferListener) {
        super(gid, -1, devIds, transferListener);
        mAddOperation = addOperation;
        mGroupPackId = groupPackId;
        LightingLoggerHelper.params(params, "addOperation", mAddOperation);
        LightingLoggerHelper.params(params, "groupPackId", mGroupPackId);

    }

    @Override
    public int onDeal(final GroupPackBeanExt mainGroupBean) {
        LightingLoggerHelper.input(params, mainGroupBean);
        ITuyaLightingGroupPackPlugin ituyaLightingMeshPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        // Both the bean and the plugin are required; if either is missing, the listener gets an
        // error and the chain does not advance.
        if (mainGroupBean != null && ituyaLightingMeshPlugin != null) {
            if (devIds != null && devIds.size() > 0) {
                // The pack id comes from the bean, not from mGroupPackId, so the create chain can
                // pass an empty id to the constructor.
                GroupPackModel groupPackModel = new GroupPackModel(gid, mainGroupBean.getGroupPackageId());
                groupPackModel.filterMeshDevicesInGroupPack(devIds, mAddOperation, new ITuyaResultCallback<ArrayList<FilterGroup>>() {
                    @Override
                    public void onSuccess(ArrayList<FilterGroup> result) {
                        if (result == null) {
                            transferListener.onError("internal error,filterMeshDevicesInGroupPack result cannot be null", "");
                            return;
                        }
                        dealFilterGroups(result, mainGroupBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        errorMsg.add(errorMessage);
                        transferListener.onError(errorMessage, errorCode);
                    }
                });
            } else {
                // With no devices no request is made; filterDevices then returns at once, and the
                // bean's lists keep whatever earlier stages set.
                dealFilterGroups(null, mainGroupBean);
            }
        } else {
            transferListener.onError("internal error,ITuyaLightingGroupPackPlugin cannot be null", "");
        }
        return DEAL_WAITING_FOR;
    }

    private void dealFilterGroups(final ArrayList<FilterGroup> filterGroups, final GroupPackBeanExt mainGroupBean) {
        filterDevices(mainGroupBean, filterGroups);
        //Mesh子组内聚结构
        if (getNextDeal() instanceof FilterMeshDeviceInGroupPackDeal) {
            // The next filter must get the bean itself so that both filters write to one object.
            event("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
            getNextDeal().onDeal(mainGroupBean);
        } else {
            //内聚两处数据传递分支流
            ArrayList<FilterGroup> allGroup = new ArrayList<>();
            // Either list may be null, for example when that filter had no devices, so each is
            // checked before merging; add groups come first.
            if (mainGroupBean.getFilterGroupsForAddByLocal() != null) {
                allGroup.addAll(mainGroupBean.getFilterGroupsForAddByLocal());
            }
            if (mainGroupBean.getFilterGroupsForDeleteByLocal() != null) {
                allGroup.addAll(mainGroupBean.getFilterGroupsForDeleteByLocal());
            }

            event("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
            getNextDeal().onDeal(allGroup);
        }
    }


    /**
     * 过滤Mesh设备
     */
    private void filterDevices(GroupPackBeanExt mainGroupBeanExt, ArrayList<FilterGroup> tempFilterGroups) {
        if (mainGroupBeanExt == null || devIds == null || devIds.size() <= 0) {
            return;
        }
        // Without filter groups every id counts as a cloud device, e.g. [a, b] with no mesh match
        // gives the cloud list [a, b].
        if (tempFilterGroups == null || tempFilterGroups.size() <= 0) {
            if (mAddOperation) {
                mainGroupBeanExt.setDevicesForAddByCloud(devIds);//云端设备
            } else {
                mainGroupBeanExt.setDevicesForDeleteByCloud(devIds);//云端设备
            }
            passGroupPackToOtherDeals(mainGroupBeanExt);
            return;
        }

        // A copy is used so devIds stays intact; ids found in any filter group are removed from
        // it, leaving the cloud devices. Example: devIds [a, b, c] and one group holding a and b
        // gives the cloud list [c]. remove drops one occurrence, so an id listed twice in devIds
        // but once in a group keeps one copy.
        ArrayList<String> tempAddDevIds = new ArrayList<>(devIds);


        for (FilterGroup filterGroup : tempFilterGroups) {
            if (filterGroup == null || filterGroup.getDevices() == null) {
                continue;
            }
            for (ComplexDeviceBean complexDeviceBean : filterGroup.getDevices()) {
                if (tempAddDevIds.contains(complexDeviceBean.getDevId())) {
                    tempAddDevIds.remove(complexDeviceBean.getDevId());
                }
            }
            if (!mAddOperation) {
                //数据结构中的待删除设备信息
                filterGroup.setNeedDeleteDevices(new ArrayList<>(filterGroup.getDevices()));
                filterGroup.setDevices(null);
            }
        }

        if(mAddOperation){
            mainGroupBeanExt.setDevicesForAddByCloud(tempAddDevIds);//云端设备
            mainGroupBeanExt.setFilterGroupsForAddByLocal(tempFilterGroups);
        }else{
            mainGroupBeanExt.setDevicesForDeleteByCloud(tempAddDevIds);//云端设备
            mainGroupBeanExt.setFilterGroupsForDeleteByLocal(tempFilterGroups);
        }

        // Re-sharing stores this updated bean in every later group-pack stage, replacing the one
        // shared earlier.
        passGroupPackToOtherDeals(mainGroupBeanExt);
    }


    @Override
    public void onCancel() {

    }
}
