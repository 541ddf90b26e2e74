/*
 * Registers with the cloud a node that the phone provisioned into one SIG mesh, sending the mesh
 * id with its MAC, node id and product id through MeshBusiness. On success the cloud's device bean
 * goes into the home data cache before the caller hears of it; on failure the cloud's error code
 * and message are passed through.
 */
package com.tuya.sdk.bluemesh.interior;

import com.tuya.sdk.bluemesh.mesh.business.MeshBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A SIG mesh as the cloud keeps it: a node provisioned locally is registered there, and the
 * device the cloud makes of it joins the loaded home data.
 */
public class TuyaCloudBlueMeshDevice implements ITuyaBlueMesh {
    private final String mMeshId;
    private final MeshBusiness mBusiness = new MeshBusiness();

    public TuyaCloudBlueMeshDevice(String meshId) {
        mMeshId = meshId;
    }

    @Override
    public void addSigMeshSubDev(String mac, String nodeId, String productId, final ITuyaResultCallback<DeviceBean> callback) {
        mBusiness.addSigMeshSubDevice(mMeshId, mac, nodeId, productId, new Business.ResultListener<DeviceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceBean bizResult, String apiName) {
                // The callback is used without a null check, so callers must always pass one.
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceBean bizResult, String apiName) {
                ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).putDevice(bizResult);
                callback.onSuccess(bizResult);
            }
        });
    }
}
