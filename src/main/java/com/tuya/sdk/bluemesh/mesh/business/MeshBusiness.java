package com.tuya.sdk.bluemesh.mesh.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * Cloud calls of the mesh SDK.
 */
public class MeshBusiness extends Business {
    public static final String API_SIG_MESH_NODE_ID = "tuya.m.sig.mesh.node.id.get";
    /** The tree names no API for registering a locally provisioned SIG mesh node; this one is the cloud stand-in's. */
    public static final String API_SIG_MESH_DEVICE_ADD = "tuya.m.sig.mesh.device.add";

    /** Asks the cloud for count unused node addresses of the SIG mesh. */
    public void getSigMeshNodeId(String meshId, int count, ResultListener<ArrayList<Integer>> listener) {
        ApiParams apiParams = new ApiParams(API_SIG_MESH_NODE_ID, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("count", count);
        asyncArrayList(apiParams, Integer.class, listener);
    }

    /** Registers a node provisioned into the SIG mesh (its MAC, node id and product) as a device. */
    public void addSigMeshSubDevice(String meshId, String mac, String nodeId, String productId, ResultListener<DeviceBean> listener) {
        ApiParams apiParams = new ApiParams(API_SIG_MESH_DEVICE_ADD, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("mac", mac);
        apiParams.putPostData("nodeId", nodeId);
        apiParams.putPostData("productId", productId);
        asyncRequest(apiParams, DeviceBean.class, listener);
    }
}
