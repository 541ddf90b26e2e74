/*
 * Builds the two group-pack transfer chains, create and edit, by linking stage objects with
 * setNextDeal and returning the head; the caller starts a chain by calling onDeal on that head.
 * Every stage of one chain is tagged with the same entrance string. Data moves as each stage's
 * onDeal argument to the next stage, and the group-pack bean also reaches later group-pack stages
 * through passGroupPackToOtherDeals. Both chains end with the group-pack callback stage followed
 * by the summary stage.
 */
package com.tuya.smart.lighting.sdk.group.pack.transfer;

import com.tuya.smart.lighting.sdk.group.pack.transfer.impl.CreateGroupPackDeal;
import com.tuya.smart.lighting.sdk.group.pack.transfer.impl.FeedBackGroupPackCallbackDeal;
import com.tuya.smart.lighting.sdk.group.pack.transfer.impl.FilterMeshDeviceInGroupPackDeal;
import com.tuya.smart.lighting.sdk.group.pack.transfer.impl.GetGroupPackInfoDeal;
import com.tuya.smart.lighting.sdk.group.pack.transfer.impl.RemoteUnbindDeviceFromGroupPackTransferDeal;
import com.tuya.smart.lighting.sdk.group.pack.transfer.impl.SaveDevicesToGroupPackByCloudDeal;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.transfer.RemoteBindDeviceToGroupTransferDeal;
import com.tuya.smart.lighting.sdk.transfer.SetSummaryResultTransferDeal;
import com.tuya.smart.lighting.sdk.transfer.sigmesh.LocalBindDeviceToGroupTransferDeal;
import com.tuya.smart.lighting.sdk.transfer.sigmesh.LocalRemoveDeviceFromGroupTransferDeal;

import java.util.List;

public class GroupPackDealFactory {

    /**
     * Entrance tags: ENTRANCE_1 is set on every stage of the create chain and ENTRANCE_2 on every
     * stage of the edit chain.
     */
    public static final String ENTRANCE_1 = "GroupPackDealFactory#newGroupPackDeal";
    public static final String ENTRANCE_2 = "TransferDealFactory#editGroupPackDeal";

    /**
     * Create chain: the head takes the device id list in onDeal, creates the pack through
     * GroupPackModel and hands the new bean to the mesh filter, which passes its merged filter
     * groups to the local bind stage. The filter gets an empty group-pack id because it reads the
     * id from the bean it receives, not from its own field.
     */
    public static CreateGroupPackDeal newGroupPackDeal(long gid, long areaId, String groupPackName, List<String> devIds, String topCategory, String deviceId, DefaultDeviceTransferListener transferListener) {
        //创建流程
        CreateGroupPackDeal direction = new CreateGroupPackDeal(gid, areaId, devIds, groupPackName, topCategory, deviceId, transferListener);
        direction.setEntrance(ENTRANCE_1);

        //1.分离出Mesh设备和非Mesh设备交给后面处理
        FilterMeshDeviceInGroupPackDeal filterMeshDeviceInGroupPackDeal = new FilterMeshDeviceInGroupPackDeal(gid, "", devIds, true, transferListener);
        filterMeshDeviceInGroupPackDeal.setEntrance(ENTRANCE_1);

        LocalBindDeviceToGroupTransferDeal bindAddTransferDeal = new LocalBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);
        bindAddTransferDeal.setEntrance(ENTRANCE_1);


        //3.向云端添加Mesh子组的绑定关系
        RemoteBindDeviceToGroupTransferDeal bindAddRemoteTransferDeal = new RemoteBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);
        bindAddRemoteTransferDeal.setEntrance(ENTRANCE_1);


        SaveDevicesToGroupPackByCloudDeal saveDevicesToGroupPackByCloudDeal = new SaveDevicesToGroupPackByCloudDeal(gid, areaId, devIds, transferListener);
        saveDevicesToGroupPackByCloudDeal.setEntrance(ENTRANCE_1);


        //4.触发成功回调
        FeedBackGroupPackCallbackDeal feedBackGroupPackCallbackDeal = new FeedBackGroupPackCallbackDeal();
        feedBackGroupPackCallbackDeal.setEntrance(ENTRANCE_1);
        SetSummaryResultTransferDeal resultSummaryDeal = new SetSummaryResultTransferDeal(transferListener);
        resultSummaryDeal.setEntrance(ENTRANCE_1);


        // Links the stages in execution order; the filter must sit directly before the local bind
        // stage, because that is the stage it hands the merged filter groups to.
        direction.setNextDeal(filterMeshDeviceInGroupPackDeal)
                .setNextDeal(bindAddTransferDeal)
                .setNextDeal(bindAddRemoteTransferDeal)
                .setNextDeal(saveDevicesToGroupPackByCloudDeal)
                .setNextDeal(feedBackGroupPackCallbackDeal)
                .setNextDeal(resultSummaryDeal);

        return direction;
    }


    /**
     * Edit chain: the head must receive the group-pack id in onDeal, since its constructor value
     * is overwritten there, and it fetches the current bean for the add filter. The add filter
     * sees that the next stage is also a mesh filter and forwards the same bean, so the delete
     * filter writes its lists onto that one object and then passes the combined add and delete
     * filter groups onward.
     */
    public static GetGroupPackInfoDeal editGroupPackDeal(long gid, String groupPackId, List<String> devIds, List<String> deleteDevIds, DefaultDeviceTransferListener transferListener) {
        //编辑组
        GetGroupPackInfoDeal direction = new GetGroupPackInfoDeal(gid, groupPackId, transferListener);
        direction.setEntrance(ENTRANCE_2);

        //1.分离出Mesh设备和非Mesh设备交给后面处理
        FilterMeshDeviceInGroupPackDeal filterMeshDeviceInGroupPackDeal = new FilterMeshDeviceInGroupPackDeal(gid, groupPackId, devIds, true, transferListener);
        filterMeshDeviceInGroupPackDeal.setEntrance(ENTRANCE_2);

        //1.1分离出Mesh设备和非Mesh设备交给后面处理
        FilterMeshDeviceInGroupPackDeal filterMeshDeviceInGroupPackDealParseDelete = new FilterMeshDeviceInGroupPackDeal(gid, groupPackId, deleteDevIds, false, transferListener);
        // With addOperation false this filter fills the bean's delete lists and moves each filter
        // group's devices into needDeleteDevices.
        filterMeshDeviceInGroupPackDealParseDelete.setEntrance(ENTRANCE_2);

        //2.向本地添加Mesh子组的绑定关系
        LocalBindDeviceToGroupTransferDeal bindAddTransferDeal = new LocalBindDeviceToGroupTransferDeal(gid, -1, null, transferListener);
        bindAddTransferDeal.setEntrance(ENTRANCE_2);

        //2.1向本地删除Mesh子组的绑定关系
        LocalRemoveDeviceFromGroupTransferDeal localRemoveDeviceFromGroupTransferDeal = new LocalRemoveDeviceFromGroupTransferDeal(gid, -1, null, -1, transferListener);
        localRemoveDeviceFromGroupTransferDeal.setEntrance(ENTRANCE_2);

        //3.向云端添加Mesh子组的绑定关系
        RemoteBindDeviceToGroupTransferDeal bindAddRemoteTransferDeal = new RemoteBindDeviceToGroupTransferDeal(gid, -1, null, transferListener);
        bindAddRemoteTransferDeal.setEntrance(ENTRANCE_2);

        // This stage works through each filter group's removeSuccessDeviceBeans map, one sub-group
        // request at a time, before handing its input list to the save stage.
        RemoteUnbindDeviceFromGroupPackTransferDeal remoteUnbindDeviceFromGroupPackTransferDeal = new RemoteUnbindDeviceFromGroupPackTransferDeal(gid, -1, null, transferListener);
        remoteUnbindDeviceFromGroupPackTransferDeal.setEntrance(ENTRANCE_2);

        SaveDevicesToGroupPackByCloudDeal saveDevicesToGroupPackByCloudDeal = new SaveDevicesToGroupPackByCloudDeal(gid, -1, null, transferListener);
        saveDevicesToGroupPackByCloudDeal.setEntrance(ENTRANCE_2);

        //4.触发成功回调
        FeedBackGroupPackCallbackDeal feedBackGroupPackCallbackDeal = new FeedBackGroupPackCallbackDeal();
        feedBackGroupPackCallbackDeal.setEntrance(ENTRANCE_2);
        // The summary stage is the last link; the callback stage before it calls getNextDeal()
        // without a null check, so it must not end the chain.
        SetSummaryResultTransferDeal resultSummaryDeal = new SetSummaryResultTransferDeal(transferListener);
        resultSummaryDeal.setEntrance(ENTRANCE_2);


        direction.setNextDeal(filterMeshDeviceInGroupPackDeal)
                .setNextDeal(filterMeshDeviceInGroupPackDealParseDelete)
                .setNextDeal(bindAddTransferDeal)
                .setNextDeal(localRemoveDeviceFromGroupTransferDeal)
                .setNextDeal(bindAddRemoteTransferDeal)
                .setNextDeal(remoteUnbindDeviceFromGroupPackTransferDeal)
                .setNextDeal(saveDevicesToGroupPackByCloudDeal)
                .setNextDeal(feedBackGroupPackCallbackDeal)
                .setNextDeal(resultSummaryDeal);

        return direction;
    }
}
