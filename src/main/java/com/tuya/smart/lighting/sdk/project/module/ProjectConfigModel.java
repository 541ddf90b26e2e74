/*
 * Fetches a project's configuration from the network and keeps it in two process-wide caches.
 * getProjectConfig stores the area and validation configs under the project id and returns the
 * area list. getProjectConfigList reads the cached config list before sending its request and
 * falls back to that snapshot when the request fails or returns nothing. Only a non-empty response
 * overwrites the list cache, so an older non-empty list keeps being served while the server fails
 * or returns empty results.
 */
package com.tuya.smart.lighting.sdk.project.module;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.bean.ProjectConfigRespBean;
import com.tuya.smart.lighting.sdk.project.business.LightingProjectBusiness;
import com.tuya.smart.lighting.sdk.project.cache.ProjectConfigCacheManager;
import com.tuya.smart.lighting.sdk.project.cache.ProjectConfigListCacheManager;

import java.util.ArrayList;
import java.util.List;

public class ProjectConfigModel {
    private LightingProjectBusiness mProjectBusiness = new LightingProjectBusiness();
    /**
     * Key under which getProjectConfig stores area and validation configs in
     * ProjectConfigCacheManager.
     */
    private long mProjectId;

    public ProjectConfigModel(long projectId) {
        this.mProjectId = projectId;
    }

    public void getProjectConfig(final ITuyaResultCallback<List<AreaConfig>> callback) {
        mProjectBusiness.getProjectConfig(mProjectId, new Business.ResultListener<ProjectConfigRespBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ProjectConfigRespBean bean, String errorMessage) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ProjectConfigRespBean projectConfigRespBean, String url) {
                // A missing body or missing space attributes is reported as an error with an empty
                // code, and nothing is cached.
                if (projectConfigRespBean == null || projectConfigRespBean.getSpaceAttributes() == null) {
                    callback.onError("", "internal error, projectConfigRespBean cannot be null");
                    return;
                }
                // Both caches are written before the callback runs, so a caller that reads
                // ProjectConfigCacheManager inside onSuccess sees the new values.
                ProjectConfigCacheManager.getInstance().putAreaConfig(mProjectId, projectConfigRespBean.getSpaceAttributes());
                ProjectConfigCacheManager.getInstance().putValidationConfig(mProjectId, projectConfigRespBean.getValidationConditions());
                if (callback != null) {
                    callback.onSuccess(projectConfigRespBean.getSpaceAttributes());
                }
            }
        });
    }

    public void getProjectConfigList(final ITuyaResultCallback<List<LightingProjectConfigsBean>> callback) {
        // The snapshot is taken before the request is sent, so both fallbacks below return the
        // list as it was at call time, not anything cached while the request was in flight.
        final List<LightingProjectConfigsBean> projectTypeList = ProjectConfigListCacheManager.getInstance().getProjectTypeList();
        mProjectBusiness.getProjectConfigs(mProjectId, new Business.ResultListener<ArrayList<LightingProjectConfigsBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<LightingProjectConfigsBean> bean, String errorMessage) {
                if (callback != null) {
                    // Example: a network failure with three cached entries still reports success
                    // with those three; with a null or empty cache the server's error code and
                    // message are passed on.
                    if (projectTypeList == null || projectTypeList.size() == 0) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } else {
                        callback.onSuccess(projectTypeList);
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<LightingProjectConfigsBean> projectConfigRespBean, String url) {
                // An empty or null response does not replace the cache. The cached snapshot is
                // returned if it has entries; otherwise an error with an empty code is raised.
                if (projectConfigRespBean == null || projectConfigRespBean.size() == 0) {
                    if (callback == null) {
                        return;
                    }
                    if (projectTypeList == null || projectTypeList.size() == 0) {
                        callback.onError("", "internal error, projectConfigRespBean cannot be null");
                    } else {
                        callback.onSuccess(projectTypeList);
                    }
                    return;
                }
                // The cache is replaced before the callback, so the returned list and the cached
                // list come from the same response.
                ProjectConfigListCacheManager.getInstance().putProjectConfigs(projectConfigRespBean);
                if (callback != null) {
                    callback.onSuccess(projectConfigRespBean);
                }
            }
        });
    }

}
