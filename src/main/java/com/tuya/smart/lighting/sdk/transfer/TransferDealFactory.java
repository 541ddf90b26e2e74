/*
 * Static builders that link BaseTransferDeal steps into chains for moving devices between areas,
 * and for creating, editing and emptying groups. Every node in one chain gets the same gid,
 * areaId, devIds and listener, and the setNextDeal calls give the order the steps run in. Each
 * chain is returned by its head node. The value each step passes on must match the input type of
 * the step after it, so each chain ends with SetResultTransferDeal (for filter groups) or
 * SetSummaryResultTransferDeal (for a summary). Only the first three builders tag their nodes with
 * an entrance name.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.transfer.sigmesh.FilterMeshDeviceTransferDeal;
import com.tuya.smart.lighting.sdk.transfer.sigmesh.LocalBindDeviceToGroupTransferDeal;
import com.tuya.smart.lighting.sdk.transfer.sigmesh.LocalRemoveDeviceFromGroupTransferDeal;
import com.tuya.smart.lighting.sdk.transfer.sigmesh.LocalUnbindDeviceToGroupTransferDeal;
import com.tuya.smart.lighting.sdk.transfer.zigbee.AddZigbeeDevicesByGatewayTransferDeal;
import com.tuya.smart.lighting.sdk.transfer.zigbee.RemoveZigbeeDevicesByGatewayTransferDeal;

import java.util.List;

public class TransferDealFactory {

    /**
     * Entrance tags set on each node through setEntrance; they record which builder made the
     * chain.
     */
    public static final String ENTRANCE_1 = "TransferDealFactory#generateTransferDeals";
    public static final String ENTRANCE_2 = "TransferDealFactory#generatePutDeviceInGroupDeal";
    public static final String ENTRANCE_3 = "TransferDealFactory#generateRemoveFromGroupByLocalDeal";

    /**
     * 1.根据设备ID缓存设备 2.筛选mesh设备 3.本地移出原分组 4.远程移出原分组 5.保存设备到新分区
     * 6.建组 7.本地绑定组 8.远程绑定组 9.保存远程已连接的设备到新分区 10.返回汇总结果
     */
    public static BaseTransferDeal generateTransferDeals(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        // The full move chain starts by caching the devices by id, before any mesh filtering.
        BaseTransferDeal head = new CacheDeviceListByIdsTransferDeal(gid, areaId, devIds, transferListener);
        // setEntrance is called separately on the head, while the other nodes are tagged inline in
        // the same expression that builds them.
        head.setEntrance(ENTRANCE_1);

        BaseTransferDeal node1 = new FilterMeshDeviceTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_1);
        BaseTransferDeal node2 = new LocalRemoveDeviceFromGroupTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_1);
        BaseTransferDeal node3 = new RemoteRemoveDeviceFromGroupTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_1);
        BaseTransferDeal node4 = new SaveDevicesToNewAreaTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_1);
        BaseTransferDeal node5 = new CreateGroupTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_1);
        BaseTransferDeal node6 = new LocalBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_1);
        BaseTransferDeal node7 = new RemoteBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_1);
        // This step passes a TransferResultSummary, not filter groups, to its next deal, so the
        // node after it must take a summary.
        BaseTransferDeal node8 = new SaveRemoteConnectedDevicesToNewAreaTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_1);
        // SetSummaryResultTransferDeal is used here instead of SetResultTransferDeal because it
        // takes the summary that node8 passes on.
        BaseTransferDeal node9 = new SetSummaryResultTransferDeal(transferListener).setEntrance(ENTRANCE_1);

        head.setNextDeal(node1).setNextDeal(node2).setNextDeal(node3).setNextDeal(node4)
                .setNextDeal(node5).setNextDeal(node6).setNextDeal(node7).setNextDeal(node8).setNextDeal(node9);

        return head;
    }

    /**
     * 加组的入口：筛选mesh设备，建组，本地及远程绑定组，返回结果
     */
    public static BaseTransferDeal generatePutDeviceInGroupDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        // Unlike the full move chain, adding to a group starts with mesh filtering and has no
        // caching, removal or area-saving steps.
        BaseTransferDeal head = new FilterMeshDeviceTransferDeal(gid, areaId, devIds, transferListener);
        head.setEntrance(ENTRANCE_2);

        BaseTransferDeal node1 = new CreateGroupTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_2);
        BaseTransferDeal node2 = new LocalBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_2);
        BaseTransferDeal node3 = new RemoteBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_2);
        // The chain ends by reporting the filter groups to the listener and firing group-info
        // changes for each target group.
        BaseTransferDeal node4 = new SetResultTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_2);

        head.setNextDeal(node1).setNextDeal(node2).setNextDeal(node3).setNextDeal(node4);
        return head;
    }

    /** 将所给列表的mesh和非mesh设备移除组*/
    public static BaseTransferDeal generateRemoveFromGroupByLocalDeal(long gid, long areaId,
                                                                      List<String> devIds,
                                                                      DefaultDeviceTransferListener transferListener) {

        // Both local and remote removal run here, local first, then the filter groups are
        // reported.
        BaseTransferDeal head = new FilterMeshDeviceTransferDeal(gid, areaId, devIds, transferListener);
        head.setEntrance(ENTRANCE_3);

        BaseTransferDeal local = new LocalRemoveDeviceFromGroupTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_3);
        BaseTransferDeal remote = new RemoteRemoveDeviceFromGroupTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_3);
        BaseTransferDeal resultData = new SetResultTransferDeal(gid, areaId, devIds, transferListener).setEntrance(ENTRANCE_3);

        head.setNextDeal(local).setNextDeal(remote).setNextDeal(resultData);
        return head;
    }

    public static BaseTransferDeal newWifiGroup(long gid, long areaId,
                                                String groupName,
                                                List<String> devIds,
                                                DefaultDeviceTransferListener transferListener) {
        // Group creation comes first here, with no mesh filtering; the group type argument is 0,
        // the same value newSigmeshLocalGroup passes.
        BaseTransferDeal createGroupDeal = new CreateGroupTransferDeal(gid, areaId, devIds, groupName, 0, transferListener);
        // This chain has no local bind step; BindSuccessDirectlyTransferDeal runs between group
        // creation and the remote bind.
        BaseTransferDeal bindSuccessDeal = new BindSuccessDirectlyTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal bindDeal = new RemoteBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);

        BaseTransferDeal setResultDeal = new SetResultTransferDeal(gid, areaId, devIds, transferListener);

        createGroupDeal.setNextDeal(bindSuccessDeal).setNextDeal(bindDeal).setNextDeal(setResultDeal);
        return createGroupDeal;
    }

    public static BaseTransferDeal newZigbeeGatewayGroup(long gid, long areaId,
                                                         String groupName,
                                                         List<String> devIds,
                                                         DefaultDeviceTransferListener transferListener) {
        // The group type argument is 1 here, the same value newSigmeshGatewayGroup passes.
        BaseTransferDeal createGroupDeal = new CreateGroupTransferDeal(gid, areaId, devIds, groupName, 1, transferListener);
        // Devices are added through the gateway before the remote bind, in place of a local bind
        // step.
        BaseTransferDeal addDeviceDeal = new AddZigbeeDevicesByGatewayTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal bindDeal = new RemoteBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);

        BaseTransferDeal setResultDeal = new SetResultTransferDeal(gid, areaId, devIds, transferListener);

        createGroupDeal.setNextDeal(addDeviceDeal).setNextDeal(bindDeal).setNextDeal(setResultDeal);
        return createGroupDeal;
    }

    /** 创建SIG网关mesh组，组类型为1*/
    public static BaseTransferDeal newSigmeshGatewayGroup(long gid, long areaId,
                                                         String groupName,
                                                         List<String> devIds,
                                                         DefaultDeviceTransferListener transferListener) {

        BaseTransferDeal createGroupDeal = new CreateGroupTransferDeal(gid, areaId, devIds,
                groupName, 1, transferListener);
        // The local bind runs before the remote bind, and no gateway add step is used.
        BaseTransferDeal bindDeal = new LocalBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal bindRemoteDeal = new RemoteBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal setResultDeal = new SetResultTransferDeal(gid, areaId, devIds, transferListener);
        createGroupDeal.setNextDeal(bindDeal)
                .setNextDeal(bindRemoteDeal)
                .setNextDeal(setResultDeal);

        return createGroupDeal;
    }

    /** 创建SIG LOCAL MESH组，组类型为0*/
    public static BaseTransferDeal newSigmeshLocalGroup(long gid, long areaId,
                                                        String groupName,
                                                        List<String> devIds,
                                                        DefaultDeviceTransferListener transferListener) {
        // The same steps as newSigmeshGatewayGroup; only the group type argument differs (0
        // instead of 1).
        BaseTransferDeal createGroupDeal = new CreateGroupTransferDeal(gid, areaId, devIds, groupName,
                0, transferListener);
        BaseTransferDeal bindDeal = new LocalBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal bindRemoteDeal = new RemoteBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal setResultDeal = new SetResultTransferDeal(gid, areaId, devIds, transferListener);

        createGroupDeal.setNextDeal(bindDeal)
                .setNextDeal(bindRemoteDeal)
                .setNextDeal(setResultDeal);
        return createGroupDeal;
    }

    /**
     * Edits an existing group, so no group is created; both bind and unbind steps get the full
     * devIds list.
     */
    public static BaseTransferDeal editWifiGroup(long gid, long areaId, List<String> devIds,
            DefaultDeviceTransferListener transferListener) {
        BaseTransferDeal bindSuccessDeal = new BindSuccessDirectlyTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal removeSuccessDeal = new RemoveSuccessDirectlyTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal bindDeal = new RemoteBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal removeDeal = new RemoteUnbindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);

        BaseTransferDeal setResultDeal = new SetResultTransferDeal(gid, areaId, devIds, transferListener);

        // Order: direct bind success, direct removal success, remote bind, remote unbind, then the
        // result.
        bindSuccessDeal.setNextDeal(removeSuccessDeal).setNextDeal(bindDeal).setNextDeal(removeDeal).setNextDeal(setResultDeal);
        return bindSuccessDeal;
    }

    public static BaseTransferDeal editZigbeeGatewayGroup(long gid, long areaId, List<String> devIds,
                                                          DefaultDeviceTransferListener transferListener) {

        // Gateway add and remove steps run before the remote bind and unbind steps.
        BaseTransferDeal addDeviceDeal = new AddZigbeeDevicesByGatewayTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal removeDeviceDeal = new RemoveZigbeeDevicesByGatewayTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal bindDeal = new RemoteBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal removeDeal = new RemoteUnbindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);

        BaseTransferDeal setResultDeal = new SetResultTransferDeal(gid, areaId, devIds, transferListener);

        addDeviceDeal.setNextDeal(removeDeviceDeal).setNextDeal(bindDeal).setNextDeal(removeDeal).setNextDeal(setResultDeal);
        return addDeviceDeal;
    }

    public static BaseTransferDeal editSigmeshGatewayGroup(long gid, long areaId, List<String> devIds,
                                                          DefaultDeviceTransferListener transferListener) {

        // Despite its variable name, this first node is a local bind step; a local unbind follows,
        // then the remote bind and remote unbind.
        BaseTransferDeal bindGatewayDirectlyResultDeal = new  LocalBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);
        BaseTransferDeal removeGatewayDeal = new LocalUnbindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);

        BaseTransferDeal bindLanDeal = new RemoteBindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);

        BaseTransferDeal removeLanDeal = new RemoteUnbindDeviceToGroupTransferDeal(gid, areaId, devIds, transferListener);

        BaseTransferDeal resultDeal = new SetResultTransferDeal(gid, areaId, devIds, transferListener);

        // Order: local bind, local unbind, remote bind, remote unbind, then the result with
        // group-info notifications.
        bindGatewayDirectlyResultDeal.setNextDeal(removeGatewayDeal)
                .setNextDeal(bindLanDeal)
                .setNextDeal(removeLanDeal)
                .setNextDeal(resultDeal);
        return bindGatewayDirectlyResultDeal;
    }
}
