/*
 * Wraps the cloud calls for one home, whose id is fixed at construction, and keeps the shared home
 * data cache in step with what the cloud confirms. Every request is built by params, which adds
 * the home id as gid and requires a session. A loaded detail is put into the cache. Updates patch
 * the cached HomeBean, dismissal removes it, and both then notify the static change listeners held
 * by TuyaHomeManager. New meshes are appended to the cached home's mesh lists, and status
 * listeners are kept per instance and cleared in onDestroy.
 */
package com.tuya.smart.home.sdk.home;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One home through the cloud; the detail it loads goes to the home data cache.
 */
public class TuyaHome extends Business implements ITuyaHome {
    public static final String API_HOME_DETAIL = "tuya.m.location.get";
    public static final String API_HOME_UPDATE = "tuya.m.location.update";
    public static final String API_HOME_DISMISS = "tuya.m.location.dismiss";
    public static final String API_MESH_CREATE = "tuya.m.mesh.create";
    public static final String API_SIG_MESH_CREATE = "tuya.m.sig.mesh.create";
    public static final String API_BIND_NEW_DEVICES = "tuya.m.device.home.bind";

    /**
     * Sent as the gid of every request and used as the key for every cache lookup and change
     * notification.
     */
    private final long mHomeId;
    /**
     * The add and remove calls below do not check membership, so a listener registered twice stays
     * in the list once after a single unregister.
     */
    private final List<ITuyaHomeStatusListener> mStatusListeners = new CopyOnWriteArrayList<>();

    public TuyaHome(long homeId) {
        mHomeId = homeId;
    }

    @Override
    public HomeBean getHomeBean() {
        // Looked up on every call rather than held, so it reflects whatever the shared cache holds
        // at that moment; the callers below guard against null.
        return TuyaHomeSdk.getDataInstance().getHomeBean(mHomeId);
    }

    @Override
    public void getHomeDetail(final ITuyaHomeResultCallback callback) {
        asyncRequest(params(API_HOME_DETAIL), HomeBean.class, new ResultListener<HomeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, HomeBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeBean bizResult, String apiName) {
                ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).putHome(bizResult);
                // The cache is filled before the callback runs, so a callback that calls
                // getHomeBean already finds the fresh detail.
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void updateHome(String name, String latitude, String geoName, String longitude, IResultCallback callback) {
        // The two public overloads differ only in the extra fields they post; both finish through
        // the private overload, which adds the name and sends the request.
        ApiParams apiParams = params(API_HOME_UPDATE);
        apiParams.putPostData("lon", longitude);
        apiParams.putPostData("lat", latitude);
        apiParams.putPostData("geoName", geoName);
        updateHome(apiParams, name, callback);
    }

    @Override
    public void updateHome(String name, String regionLocationId, String detail, String leaderName, String leaderMobile,
                           IResultCallback callback) {
        ApiParams apiParams = params(API_HOME_UPDATE);
        apiParams.putPostData("regionLocationId", regionLocationId);
        apiParams.putPostData("detail", detail);
        apiParams.putPostData("leaderName", leaderName);
        apiParams.putPostData("leaderMobile", leaderMobile);
        updateHome(apiParams, name, callback);
    }

    /**
     * Whichever overload was used, only name, geoName, lon and lat are copied from the response
     * into the cached bean; the region and leader fields are posted but not written back here.
     */
    private void updateHome(ApiParams apiParams, String name, IResultCallback callback) {
        apiParams.putPostData("name", name);
        asyncRequest(apiParams, HomeBean.class, new Listener<HomeBean>(callback) {
            @Override
            protected void done(HomeBean bizResult) {
                HomeBean home = getHomeBean();
                // If the home is not cached or the response body is null, the cache is left as is,
                // but listeners are still told below.
                if (home != null && bizResult != null) {
                    home.setName(bizResult.getName());
                    home.setGeoName(bizResult.getGeoName());
                    home.setLon(bizResult.getLon());
                    home.setLat(bizResult.getLat());
                }
                // The listeners are static in TuyaHomeManager, so any listener registered on any
                // manager hears about this home.
                TuyaHomeManager.homeInfoChanged(mHomeId);
            }
        });
    }

    @Override
    public void dismissHome(String key, final IResultCallback callback) {
        ApiParams apiParams = params(API_HOME_DISMISS);
        apiParams.putPostData("key", key);
        // The cache entry is removed before the listeners are told, so a listener that reads the
        // cache no longer finds the dismissed home.
        asyncRequestBoolean(apiParams, new Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean bizResult) {
                ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).removeHome(mHomeId);
                TuyaHomeManager.homeRemoved(mHomeId);
            }
        });
    }

    @Override
    public void bindNewConfigDevs(List<String> devIds, final IResultCallback callback) {
        ApiParams apiParams = params(API_BIND_NEW_DEVICES);
        // The ids go as one JSON array string; for example, the list a, b is posted as ["a","b"].
        apiParams.putPostData("devIds", JSON.toJSONString(devIds));
        asyncRequestBoolean(apiParams, done(callback));
    }

    @Override
    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        mStatusListeners.add(listener);
    }

    @Override
    public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        // The listeners are cleared before the base class is torn down, so this instance no longer
        // holds them afterward.
        mStatusListeners.clear();
        super.onDestroy();
    }

    /** The new mesh joins the loaded home's mesh list. */
    @Override
    public void createBlueMesh(String meshName, final ITuyaResultCallback<BlueMeshBean> callback) {
        ApiParams apiParams = params(API_MESH_CREATE);
        apiParams.putPostData("name", meshName);
        asyncRequest(apiParams, BlueMeshBean.class, new ResultListener<BlueMeshBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, BlueMeshBean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, BlueMeshBean bizResult, String apiName) {
                HomeBean home = getHomeBean();
                // The mesh is appended only when the home and its mesh list are both cached;
                // otherwise the cache is untouched, but the caller still receives the mesh.
                if (home != null && home.getMeshList() != null) {
                    home.getMeshList().add(bizResult);
                }
                callback.onSuccess(bizResult);
            }
        });
    }

    @Override
    public void createSigMesh(final ITuyaResultCallback<SigMeshBean> callback) {
        asyncRequest(params(API_SIG_MESH_CREATE), SigMeshBean.class, new ResultListener<SigMeshBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SigMeshBean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SigMeshBean bizResult, String apiName) {
                HomeBean home = getHomeBean();
                // Same rule as for the Bluetooth mesh: the mesh is appended only if the cached
                // home and its sig mesh list exist, and the callback runs either way.
                if (home != null && home.getSigMeshList() != null) {
                    home.getSigMeshList().add(bizResult);
                }
                callback.onSuccess(bizResult);
            }
        });
    }

    /**
     * Shared builder for every request in this class: API version 1.0, a required session, and
     * this home's id as gid.
     */
    private ApiParams params(String api) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(mHomeId);
        return apiParams;
    }
}
