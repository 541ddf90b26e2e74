package com.tuya.sdk.bluemesh.mesh.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

/**
 * Cloud calls of the mesh SDK.
 */
public class MeshBusiness extends Business {
    public static final String API_SIG_MESH_NODE_ID = "tuya.m.sig.mesh.node.id.get";

    /** Asks the cloud for count unused node addresses of the SIG mesh. */
    public void getSigMeshNodeId(String meshId, int count, ResultListener<ArrayList<Integer>> listener) {
        ApiParams apiParams = new ApiParams(API_SIG_MESH_NODE_ID, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("count", count);
        asyncArrayList(apiParams, Integer.class, listener);
    }
}
