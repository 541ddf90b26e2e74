/*
 * Wraps one lighting project, identified by its id, over services fetched from PluginManager.
 * Project edits and deletion go to a home instance created for that id. Area lists, area levels
 * and configuration requests go to a per-project kit model and config model. Config reads try the
 * home cache through LightingProjectConfig first and fall back to a request through
 * ProjectConfigModel. getProjectDetail chains the home detail fetch, the area manager's area list
 * and this class's getAreaList before it answers the caller.
 */
package com.tuya.smart.lighting.sdk.project.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingProject;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;
import com.tuya.smart.lighting.sdk.project.business.LightingProjectBusiness;
import com.tuya.smart.lighting.sdk.project.module.LightingProjectKitModel;
import com.tuya.smart.lighting.sdk.project.module.ProjectConfigModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Project information
 */
public class LightingProject implements ILightingProject {
    private final ITuyaHome mTuyaHome;
    private final ITuyaHomePlugin mTuyaHomePlugin;
    private final ITuyaLightingUserPlugin mLightingUserPlugin;
    private final ITuyaLightingAreaCacheDisposeManager areaCacheDisposeManager;
    private final ILightingPlugin mILightingPlugin;

    /**
     * Both models are bound to the id given to the constructor; mProjectId is never reassigned in
     * this class, so they stay in step with it.
     */
    private final LightingProjectKitModel mProjectKitModel;
    private final ProjectConfigModel mProjectConfigModel;
    private long mProjectId;

    public LightingProject(long projectId) {
        this.mProjectId = projectId;
        mProjectConfigModel = new ProjectConfigModel(projectId);
        mProjectKitModel = new LightingProjectKitModel(projectId);
        //preload the project config list
        mProjectConfigModel.getProjectConfigList(null);
        // The home plugin is used at once to build mTuyaHome, so it must be registered before any
        // LightingProject is constructed.
        mTuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        mTuyaHome = mTuyaHomePlugin.newHomeInstance(mProjectId);
        mILightingPlugin = PluginManager.service(ILightingPlugin.class);
        mLightingUserPlugin = PluginManager.service(ITuyaLightingUserPlugin.class);
        // This dispose instance is captured once here; getProjectTotalAreaCache and
        // getAreaListInProjectResponse instead ask mILightingPlugin for it on each call.
        areaCacheDisposeManager = PluginManager.service(ILightingPlugin.class)
                .getAreaDisposeInstance();
    }


    @Override
    public void updateProjectInfo(String name, String geoName, String longitude, String latitude,
            IResultCallback callback) {
        // Arguments reach updateHome in the order name, latitude, geoName, longitude, not in this
        // method's own order.
        mTuyaHome.updateHome(name, latitude, geoName, longitude, callback);
    }

    @Override
    public void updateProjectInfo(String name, String address, String longitude, String latitude,
            String geoName, IResultCallback callback) {
        // Here the order is name, address, longitude, latitude, geoName, which differs from the
        // shorter overload.
        mTuyaHome.updateHome(name, address, longitude, latitude, geoName, callback);
    }

    @Override
    public void delete(String key, final IResultCallback callback) {
        // The key is passed through unchanged; deleteProjectWithPassword obtains the same kind of
        // key from a password.
        mTuyaHome.dismissHome(key, callback);
    }

    @Override
    public void deleteProjectWithPassword(String password, final IResultCallback callback) {
        // The password is first exchanged for a key by the user plugin, and only on success is the
        // project dismissed with that key; on failure no delete is attempted.
        mLightingUserPlugin.getUserInstance().getKeyFromPassword(password, new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mTuyaHome.dismissHome(result, callback);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A null callback is tolerated here, while the success branch hands it unchanged
                // to dismissHome.
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }


    @Override
    public void getProjectInfo(final ITuyaHomeResultCallback callback) {
        // The HomeBean comes from a fresh request for this id, not from the home cache; callback
        // must be non-null because both branches call it without a check.
        new LightingProjectBusiness().getProjectInfo(mProjectId, new Business.ResultListener<HomeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, HomeBean result, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeBean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void getProjectDetail(final ITuyaHomeResultCallback callback) {
        // The project's area tree and top areas are loaded with its detail: getAreaListInProjectResponse
        // and getProjectTotalAreaCache read the cache that the area manager's getAreaList fills,
        // getAreaBeanList the one that getAreaList fills.
        mTuyaHome.getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(final HomeBean bean) {
                // Both outcomes report the HomeBean as success, so a failed area load never turns
                // into a failed detail call, and the loaded area list itself is dropped.
                final ITuyaResultCallback<List<AreaBean>> areas = new ITuyaResultCallback<List<AreaBean>>() {
                    @Override
                    public void onSuccess(List<AreaBean> result) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onSuccess(bean);
                    }
                };
                // The area manager's result is ignored; whether it succeeds or fails, the chain
                // continues with getAreaList.
                PluginManager.service(ILightingAreaPlugin.class).getAreaManager().getAreaList(mProjectId, new ITuyaResultCallback<List<SimpleAreaBean>>() {
                    @Override
                    public void onSuccess(List<SimpleAreaBean> result) {
                        getAreaList(areas);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        getAreaList(areas);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
        // This runs right after getHomeDetail is started, without waiting for the detail or area
        // requests and whatever their outcome.
        mProjectKitModel.querySchemaTransferData();
    }

    @Override
    public void getAreaLevels(boolean isHitCache, boolean isShowAllLevel,
            ITuyaResultCallback<AreaListInProjectResponse> callback) {
        mProjectKitModel.getAreaLevels(isHitCache, isShowAllLevel, callback);
    }

    @Override
    public void getAreaConfig(final ITuyaResultCallback<List<AreaConfig>> callback) {
        // A null list, for example when this project's HomeBean is not in the home cache, triggers
        // a request whose result reaches the same callback; a non-null list, even an empty one, is
        // answered synchronously.
        List<AreaConfig> configList = new LightingProjectConfig().getAreaConfig(mProjectId);
        if (configList == null) {
            mProjectConfigModel.getProjectConfig(callback);
        } else {
            callback.onSuccess(configList);
        }
    }

    @Override
    public void getValidationConfig(final ITuyaResultCallback<HashMap<String, ValidationConfig>> callback) {
        HashMap<String, ValidationConfig> configMap = new LightingProjectConfig().getValidationConfig(mProjectId);
        if (configMap == null) {
            // After the request the map is read from the cache again and the returned list is
            // ignored, so the map handed on may still be null if that read misses.
            mProjectConfigModel.getProjectConfig(new ITuyaResultCallback<List<AreaConfig>>() {
                @Override
                public void onSuccess(List<AreaConfig> result) {
                    HashMap<String, ValidationConfig> conditionsMap = new LightingProjectConfig()
                            .getValidationConfig(mProjectId);
                    callback.onSuccess(conditionsMap);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        } else {
            callback.onSuccess(configMap);
        }
    }

    @Override
    public void findValidationConfigByTag(String tag, final ITuyaResultCallback<ValidationConfig> callback) {
        // getValidationConfig is used only to make sure the config is loaded; the tag is then
        // looked up in a new cache read, so an unknown tag or a missing map yields onSuccess with
        // null.
        getValidationConfig(new ITuyaResultCallback<HashMap<String, ValidationConfig>>() {
            @Override
            public void onSuccess(HashMap<String, ValidationConfig> result) {
                callback.onSuccess(new LightingProjectConfig().findValidationConfigByTag(mProjectId, tag));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public List<SimpleAreaBean> getProjectTotalAreaCache() {
        // Null when the lighting plugin service was not available at construction.
        if (mILightingPlugin != null) {
            return mILightingPlugin.getAreaDisposeInstance()
                    .getProjectAllAreas(mProjectId);
        }
        return null;
    }

    @Override
    public AreaListInProjectResponse getAreaListInProjectResponse() {
        if (mILightingPlugin != null) {
            return mILightingPlugin.getAreaDisposeInstance()
                    .getAreaListInProjectResponse(mProjectId);
        }
        return null;
    }

    @Override
    public List<AreaBean> getAreaBeanList() {
        if (areaCacheDisposeManager != null) {
            // Null only when no dispose manager was available at construction.
            return areaCacheDisposeManager.getSubAreaBeans(0);
        }
        return null;
    }

    @Override
    public void getAreaList(final ITuyaResultCallback<List<AreaBean>> callback) {
        mProjectKitModel.getAreaList(new Business.ResultListener<ArrayList<AreaBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AreaBean> data, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AreaBean> data, String apiName) {
                // On success the list is written in order to the shared TuyaAreaCache, to the
                // dispose manager under key 0, and as area-to-project links in the home relation
                // instance, and only then is the callback called; data is iterated without a null
                // check, so a successful response must carry a list.
                TuyaAreaCache.getInstance().put(data);
                if (areaCacheDisposeManager != null) {
                    areaCacheDisposeManager.setSubAreaBean(0, data);
                }
                for (AreaBean areaBean : data) {
                    mTuyaHomePlugin.getRelationInstance().addAreaBeanToHome(mProjectId, areaBean.getAreaId());
                }
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void getCollectionAreaList(boolean isHitCache, final ITuyaResultCallback<List<AreaBean>> callback) {
        // With a cache hit the answer is synchronous from the cached HomeBean, with an empty error
        // code when it is not cached; otherwise the requested list is also written back into the
        // cached HomeBean, if present, so later cached reads return it.
        if (isHitCache) {
            HomeBean homeBean = mTuyaHomePlugin.getHomeCache().getHome(mProjectId);
            if (homeBean == null) {
                callback.onError("", "Cached homeBean is not exist");
                return;
            }
            callback.onSuccess(homeBean.getCollectionList());
        } else {
            mProjectKitModel.requestCollectionAreaList(new IAreaRequestListener() {
                @Override
                public void onSuccess(List<AreaBean> data) {
                    HomeBean homeBean = mTuyaHomePlugin.getHomeCache().getHome(mProjectId);
                    if (null != homeBean) {
                        homeBean.setCollectionList(data);
                    }
                    callback.onSuccess(data);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        }
    }
}
