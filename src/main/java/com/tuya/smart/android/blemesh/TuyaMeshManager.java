package com.tuya.smart.android.blemesh;

import com.tuya.sdk.device.TuyaOta;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The mesh networks of the homes through the cloud. Loaded lists go to their home in the home data
 * cache, which later reads look in.
 */
public class TuyaMeshManager extends Business implements IBlueMeshManager, ISigMeshManager {
    public static final String API_MESH_LIST = "tuya.m.mesh.list";
    public static final String API_SIG_MESH_LIST = "tuya.m.sig.mesh.list";

    @Override
    public void requestMeshList(final long homeId, final IRequestMeshListCallback callback) {
        asyncArrayList(params(API_MESH_LIST, homeId), BlueMeshBean.class, new ResultListener<ArrayList<BlueMeshBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<BlueMeshBean> bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<BlueMeshBean> bizResult, String apiName) {
                HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
                if (home != null) {
                    home.setMeshList(new ArrayList<>(bizResult));
                }
                callback.onSuccess(bizResult);
            }
        });
    }

    @Override
    public void requestSigMeshList(final long homeId, final IRequestSigMeshListCallback callback) {
        asyncArrayList(params(API_SIG_MESH_LIST, homeId), SigMeshBean.class, new ResultListener<ArrayList<SigMeshBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SigMeshBean> bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SigMeshBean> bizResult, String apiName) {
                HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
                if (home != null) {
                    home.setSigMeshList(new ArrayList<>(bizResult));
                }
                callback.onSuccess(bizResult);
            }
        });
    }

    /** The node's firmware modules as the cloud offers them. */
    @Override
    public void requestUpgradeInfo(String devId, final IRequestUpgradeInfoCallback callback) {
        ApiParams apiParams = new ApiParams(TuyaOta.API_UPGRADE_INFO, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, BLEUpgradeBean.class, new ResultListener<ArrayList<BLEUpgradeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<BLEUpgradeBean> bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<BLEUpgradeBean> bizResult, String apiName) {
                callback.onSuccess(bizResult);
            }
        });
    }

    @Override
    public SigMeshBean getSigMeshBean(String meshId) {
        for (SigMeshBean bean : getSigMeshList()) {
            if (bean.getMeshId() != null && bean.getMeshId().equals(meshId)) {
                return bean;
            }
        }
        return null;
    }

    /** The SIG meshes of every loaded home. */
    @Override
    public List<SigMeshBean> getSigMeshList() {
        List<SigMeshBean> list = new ArrayList<>();
        for (HomeBean home : ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).getHomeList()) {
            list.addAll(home.getSigMeshList());
        }
        return list;
    }

    private static ApiParams params(String api, long homeId) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        return apiParams;
    }
}
