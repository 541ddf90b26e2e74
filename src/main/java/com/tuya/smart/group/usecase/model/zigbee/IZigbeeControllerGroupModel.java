package com.tuya.smart.group.usecase.model.zigbee;

import java.util.List;

/**
 * The devices of a Zigbee controller's group and of a gateway's Zigbee groups; results come back as
 * handler messages.
 */
public interface IZigbeeControllerGroupModel {
    void queryZigbeeDeviceListToAddGroup(long homeId, String meshId, String identity, String groupId);

    void saveZigbeeDeviceListToGroup(long homeId, String meshId, List<String> nodeIds, String groupId);

    void addGateWayZigbeeGroup(String meshId, String groupId, List<String> devIdList);

    void delGateWayZigbeeGroup(String meshId, String groupId, List<String> devIdList);

    void onDestroy();
}
