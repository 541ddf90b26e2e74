/*
 * Posts a meshId and a type to a versioned, session-bound API call and hands the string result to
 * the caller's listener asynchronously; SigMeshGroupDeviceListModel calls it with type "1" to get
 * a group id.
 */
package com.tuya.smart.group.usecase.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class BluemeshBusiness extends Business {

    private final static String API_MESH_GROUP_LOCAL_ID_ALLOC = "tuya.m.device.ble.mesh.local.id.alloc";

    public void getMeshGroupLocalId(String meshId, String type, ResultListener<String> listener){
        ApiParams apiParams = new ApiParams(API_MESH_GROUP_LOCAL_ID_ALLOC, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, String.class, listener);
    }
}
