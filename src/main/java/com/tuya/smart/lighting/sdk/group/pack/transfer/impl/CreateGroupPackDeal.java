/*
 * First stage of the create chain: given a non-empty device id list, it creates a group pack via
 * GroupPackModel, converts the result to a GroupPackBeanExt, shares it with later group-pack
 * stages and passes it to the next stage. A null or empty list makes onDeal return
 * DEAL_WAITING_NEXT without sending any request. A failed request is added to errorMsg and
 * reported to the transfer listener, and the chain goes no further.
 */
package com.tuya.smart.lighting.sdk.group.pack.transfer.impl;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBeanExt;
import com.tuya.smart.lighting.sdk.group.pack.model.GroupPackModel;
import com.tuya.smart.lighting.sdk.group.pack.transfer.BaseGroupPackDeal;
import com.tuya.smart.lighting.sdk.group.pack.utils.DataConverter;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.List;

/**
 * 创建包组
 */
public class CreateGroupPackDeal extends BaseGroupPackDeal<List<String>> {

    private String topCategory;
    private String deviceId;
    private String mGroupPackName = "";


    public CreateGroupPackDeal(long gid, long areaId, List<String> devIds, String groupPackName, String topCategory, String deviceId, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, devIds, transferListener);
        this.mGroupPackName = groupPackName;
        this.topCategory = topCategory;
        this.deviceId = deviceId;
        // Records the creation parameters in this stage's params for logging.
        LightingLoggerHelper.params(params, "groupPackName", mGroupPackName);
        LightingLoggerHelper.params(params, "topCategory", topCategory);
        LightingLoggerHelper.params(params, "mainDeviceID", deviceId);
    }

    @Override
    public int onDeal(List<String> devIds) {
        LightingLoggerHelper.input(params, devIds);
        transferListener.onTransferStateChanged(20);
        // Progress 20 is reported before this check, so it is sent even when nothing is created.
        if (devIds == null || devIds.size() <= 0) {
            return DEAL_WAITING_NEXT;
        }
        createNewGroupPack();
        // Returned while the request is pending; the next stage is started from onSuccess.
        return DEAL_WAITING_FOR;
    }


    private void createNewGroupPack() {
        GroupPackModel groupPackModel = new GroupPackModel(gid);
        groupPackModel.createGroupPack(areaId, mGroupPackName, topCategory, deviceId, new ITuyaResultCallback<GroupPackBean>() {
            @Override
            public void onSuccess(GroupPackBean result) {
                GroupPackBeanExt groupPackBeanExt = DataConverter.convert(result);
                // Later stages receive a separately converted bean, while the next stage gets
                // groupPackBeanExt; the mesh filter later re-shares the bean it updates.
                passGroupPackToOtherDeals(DataConverter.convert(result));

                event("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
                getNextDeal().onDeal(groupPackBeanExt);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorMsg.add("errorMsg:" + errorMessage);
                transferListener.onError(errorMessage, errorCode);
            }
        });
    }

    @Override
    public void onCancel() {

    }
}
