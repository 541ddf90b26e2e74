/*
 * Local mesh queries and membership changes. Both totals queries take day, month, hour, node ID
 * and a cursor string, and the group variant adds a group ID; both return
 * DeviceLocalMeshTotalBean. listSmallGroups maps a device-ID string to SharkSmallGroupBean
 * entries, and update, connect and disconnect each yield a Boolean.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceLocalMeshTotalBean;
import com.calverex.smart.sdk.bean.SharkSmallGroupBean;

import java.util.List;

public interface ILightingLocalMeshManager {
    void getLocalMeshTotal(int day, String month, String hour, int nodeId, String cursor, IThingResultCallback<DeviceLocalMeshTotalBean> result);
    void getLocalMeshTotalByGroup(int day, long groupId, String month, String hour, int nodeId, String cursor, IThingResultCallback<DeviceLocalMeshTotalBean> result);
    void listSmallGroups(String devIds, IThingResultCallback<List<SharkSmallGroupBean>> result);
    void updateLocalMesh(String devIds, String devId, String meshId, String name, IThingResultCallback<Boolean> result);
    /**
     * Disconnect identifies its target by related ID, firmware and mesh ID, while connect uses
     * node ID, uuid and device IDs.
     */
    void disconnectLocalMesh(String relatedId, String firmware, String meshId, IThingResultCallback<Boolean> result);
    void connectLocalMesh(String nodeId, String uuid, String devIds, IThingResultCallback<Boolean> result);
}
