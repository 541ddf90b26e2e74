/*
 * Process-wide entry point for listing, looking up and creating projects, held as a lazily created
 * singleton. Listing, lookup and creation go to the home plugin's manager and data instances.
 * Deletion and area config reads build a fresh LightingProject for the id and delegate to it, so
 * each such call also runs that constructor's config preload and service lookups. Config list
 * requests go through one ProjectConfigModel created with id 0.
 */
package com.tuya.smart.lighting.sdk.project.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.project.module.ProjectConfigModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class LightingProjectManager implements ILightingProjectManager {
    private final ITuyaHomePlugin mTuyaHomePlugin;
    private static LightingProjectManager mInstance;
    private final ProjectConfigModel projectConfigModel;

    /**
     * Synchronized so concurrent first calls create only one instance; every later call returns
     * that same instance.
     */
    public static synchronized LightingProjectManager getInstance() {
        if (mInstance == null) {
            mInstance = new LightingProjectManager();
        }
        return mInstance;
    }

    private LightingProjectManager() {
        mTuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        // This model is used only by getProjectConfigList, which is not tied to any single
        // project.
        projectConfigModel = new ProjectConfigModel(0);
    }

    @Override
    public void getProjectList(ITuyaGetHomeListCallback callback) {
        mTuyaHomePlugin.getHomeManagerInstance().queryHomeList(callback);
    }

    @Override
    public HomeBean getProjectById(long projectId) {
        // A synchronous read of the home plugin's data instance; no request is made.
        return mTuyaHomePlugin.getDataInstance().getHomeBean(projectId);
    }

    @Override
    @Deprecated
    public void createProject(String name, String description, String longitude, String latitude,
                              ITuyaHomeResultCallback callback) {
        // The deprecated form passes latitude, description, longitude in that order, and the same
        // literal 1 as the newer overload.
        mTuyaHomePlugin.getHomeManagerInstance().createHome(name, latitude, description, longitude, 1, callback);
    }

    @Override
    public void createProject(int projectType, String name,
                              String description, String longitude, String latitude,
                              String timezoneId, ITuyaHomeResultCallback callback) {
        // Here the order is latitude, longitude, description, followed by the literal 1 and the
        // time zone id.
        mTuyaHomePlugin.getHomeManagerInstance()
                .createHome(projectType, name, latitude, longitude, description, 1,timezoneId, callback);
    }

    @Override
    public void delete(long projectId, String key, IResultCallback callback) {
        // Building a LightingProject also starts its config list preload and creates a home
        // instance before the delete runs.
        LightingProject lightingProject = new LightingProject(projectId);
        lightingProject.delete(key, callback);
    }

    @Override
    public void deleteProjectWithPassword(long projectId, String password, IResultCallback callback) {
        LightingProject lightingProject = new LightingProject(projectId);
        lightingProject.deleteProjectWithPassword(password, callback);
    }

    @Override
    @Deprecated
    public void getProjectConfig(long projectId, final ITuyaResultCallback<List<AreaConfig>> callback) {
        // Behaves exactly as LightingProject.getAreaConfig: cached list first, request otherwise.
        LightingProject lightingProject = new LightingProject(projectId);
        lightingProject.getAreaConfig(callback);
    }

    @Override
    public void getProjectConfigList(final ITuyaResultCallback<List<LightingProjectConfigsBean>> callback) {
        projectConfigModel.getProjectConfigList(new ITuyaResultCallback<List<LightingProjectConfigsBean>>() {
            @Override
            public void onSuccess(List<LightingProjectConfigsBean> result) {
                // A null callback is allowed; the request is still made and its result discarded.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }
}
