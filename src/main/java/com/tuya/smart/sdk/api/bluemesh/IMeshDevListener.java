package com.tuya.smart.sdk.api.bluemesh;

import java.util.List;

/**
 * Events of the nodes of one mesh network: data points by node id, on/offline node lists, device
 * changes.
 */
public interface IMeshDevListener {
    void onDpUpdate(String nodeId, String dps, boolean isFromLocal);

    void onStatusChanged(List<String> onlineNodeIds, List<String> offlineNodeIds, String meshId);

    void onNetworkStatusChanged(String devId, boolean status);

    void onRawDataUpdate(byte[] bytes);

    void onDevInfoUpdate(String devId);

    void onRemoved(String devId);
}
