package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

/**
 * One home (project): its detail from the cloud, changes, and what is added to or removed from it.
 */
public interface ITuyaHome {
    HomeBean getHomeBean();

    void getHomeDetail(ITuyaHomeResultCallback callback);

    void updateHome(String name, String latitude, String geoName, String longitude, IResultCallback callback);

    /** A lighting project's fields, in the order that the lighting SDK hands them on. */
    void updateHome(String name, String regionLocationId, String detail, String leaderName, String leaderMobile,
                    IResultCallback callback);

    void dismissHome(String key, IResultCallback callback);

    void registerHomeStatusListener(ITuyaHomeStatusListener listener);

    void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener);

    void onDestroy();

    void createBlueMesh(String meshName, ITuyaResultCallback<BlueMeshBean> callback);

    void createSigMesh(ITuyaResultCallback<SigMeshBean> callback);
    /** Binds to this home the devices that were paired with a token of no home. */
    void bindNewConfigDevs(List<String> devIds, IResultCallback callback);
}
