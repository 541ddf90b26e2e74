package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * One Bluetooth (or SIG) mesh network, as the app drives it: its sub-devices' status and data
 * points, sent to one node or multicast to a group address.
 */
public interface ITuyaBlueMeshDevice {
    void registerMeshDevListener(IMeshDevListener listener);

    void unRegisterMeshDevListener();

    DeviceBean getMeshSubDevBeanByNodeId(String nodeId);

    void queryAllOnLineStatusByLocal(IResultCallback callback);

    void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback);

    /** Queries the node's data point that the vendor's parse bean describes (classic mesh). */
    void publishDps(String venderId, String nodeId, com.tuya.smart.android.blemesh.bean.DpsParseBean parseBean, IResultCallback callback);

    void publishDps(String nodeId, String category, String dps, IResultCallback callback);

    void multicastDps(String localId, String category, String dps, IResultCallback callback);

    void localMulticastDps(String localId, String category, String dps, IResultCallback callback);

    void localSigMeshMulticastDps(String localId, Map<String, SchemaBean> schemaMap, String category, String dps, IResultCallback callback);

    void removeMeshSubDev(String devId, IResultCallback callback);

    void renameMeshSubDev(String devId, String name, IResultCallback callback);

    void onDestroy();
}
