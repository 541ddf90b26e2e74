/*
 * Lists and creates the user's homes, puts each home the cloud returns into the shared home data
 * cache, and fans out change events. The change listeners live in one static list, so all manager
 * instances share them. TuyaHome reaches that list through the package-private homeInfoChanged and
 * homeRemoved, while creation here reports onHomeAdded itself. The two createHome overloads each
 * post their own fields and then meet in addHome, which adds the common fields and handles the
 * response.
 */
package com.tuya.smart.home.sdk.home;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's homes through the cloud; loaded homes go to the home data cache.
 */
public class TuyaHomeManager extends Business implements ITuyaHomeManager {
    public static final String API_HOME_LIST = "tuya.m.location.list";
    public static final String API_HOME_ADD = "tuya.m.location.add";

    /**
     * Static and copy-on-write: every instance sees the same listeners, and a loop over them works
     * on a snapshot, so registering or unregistering during a notification does not disturb the
     * loop.
     */
    private static final List<ITuyaHomeChangeListener> sListeners = new CopyOnWriteArrayList<>();

    @Override
    public void queryHomeList(final ITuyaGetHomeListCallback callback) {
        // No gid is set, so the request covers every home of the signed-in user rather than a
        // single one.
        ApiParams apiParams = new ApiParams(API_HOME_LIST, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, HomeBean.class, new ResultListener<ArrayList<HomeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<HomeBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<HomeBean> bizResult, String apiName) {
                // Every returned home is cached before the callback runs, so getHomeBean on a
                // TuyaHome for any of these ids finds its entry.
                for (HomeBean home : bizResult) {
                    ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).putHome(home);
                }
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void createHome(String name, String latitude, String description, String longitude, int type,
                           ITuyaHomeResultCallback callback) {
        ApiParams apiParams = new ApiParams(API_HOME_ADD, "1.0");
        apiParams.putPostData("lat", latitude);
        apiParams.putPostData("lon", longitude);
        apiParams.putPostData("description", description);
        // This overload always sends projectType 0; for example, createHome("Flat", "30.1", "",
        // "120.2", 0, cb) posts lat, lon and description here, and addHome adds projectType 0,
        // name Flat and type 0.
        addHome(apiParams, 0, name, type, callback);
    }

    @Override
    public void createHome(int projectType, String name, String detail, String leaderMobile, String leaderName,
                           int type, String regionLocationId, ITuyaHomeResultCallback callback) {
        ApiParams apiParams = new ApiParams(API_HOME_ADD, "1.0");
        apiParams.putPostData("detail", detail);
        apiParams.putPostData("leaderMobile", leaderMobile);
        apiParams.putPostData("leaderName", leaderName);
        apiParams.putPostData("regionLocationId", regionLocationId);
        addHome(apiParams, projectType, name, type, callback);
    }

    /**
     * The session requirement is set here rather than at construction, so both overloads depend on
     * passing through this method before sending.
     */
    private void addHome(ApiParams apiParams, int projectType, String name, int type,
                         final ITuyaHomeResultCallback callback) {
        apiParams.setSessionRequire(true);
        apiParams.putPostData("projectType", projectType);
        apiParams.putPostData("name", name);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, HomeBean.class, new ResultListener<HomeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, HomeBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeBean bizResult, String apiName) {
                ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).putHome(bizResult);
                // Listeners hear about the new home after it is cached and before the caller's
                // callback, so both can read it from the cache.
                for (ITuyaHomeChangeListener listener : sListeners) {
                    listener.onHomeAdded(bizResult.getHomeId());
                }
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        sListeners.add(listener);
    }

    @Override
    public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        sListeners.remove(listener);
    }

    /**
     * Package-private hook used by TuyaHome after a successful update; it runs on the caller's
     * thread over a snapshot of the listeners.
     */
    static void homeInfoChanged(long homeId) {
        for (ITuyaHomeChangeListener listener : sListeners) {
            listener.onHomeInfoChanged(homeId);
        }
    }

    /**
     * Called by TuyaHome after the home has already been dropped from the cache.
     */
    static void homeRemoved(long homeId) {
        for (ITuyaHomeChangeListener listener : sListeners) {
            listener.onHomeRemoved(homeId);
        }
    }
}
