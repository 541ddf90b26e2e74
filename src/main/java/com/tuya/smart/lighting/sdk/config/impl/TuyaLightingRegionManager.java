/*
 * Singleton entry point for region data. It offers one network fetch that falls back on cached
 * regions, and two queries that read only from LightingRegionCacheManager and never start a
 * request.
 */
package com.tuya.smart.lighting.sdk.config.impl;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingRegionManager;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;
import com.tuya.smart.lighting.sdk.config.cache.LightingRegionCacheManager;
import com.tuya.smart.lighting.sdk.config.module.LightingConfigKitModel;

import java.util.List;

public class TuyaLightingRegionManager implements ILightingRegionManager {

    private static TuyaLightingRegionManager mInstance;
    /**
     * Stays with the singleton, so every fetch goes through this one model.
     */
    private final LightingConfigKitModel lightingConfigKitModel = new LightingConfigKitModel();

    /**
     * Synchronized lazy creation, so concurrent first callers still share one manager.
     */
    public static synchronized TuyaLightingRegionManager getInstance() {
        if(mInstance == null) {
            mInstance = new TuyaLightingRegionManager();
        }
        return mInstance;
    }

    private TuyaLightingRegionManager(){

    }

    @Override
    public void getRegionList(final ITuyaResultCallback<List<LightingRegionListBean>> callback) {
        // A successful fetch also refreshes the cache that the two cache-only methods below read.
        lightingConfigKitModel.getProjectRegionList(callback);
    }

    @Override
    public List<LightingRegionListBean> getRegionListFromCache() {
        // Can return null when nothing has been fetched or stored yet.
        return LightingRegionCacheManager.getInstance().getAllRegionList();
    }

    @Override
    public List<LightingRegionListBean> getSubRegionListFromCache(String locationId) {
        return LightingRegionCacheManager.getInstance().getSubRegionList(locationId);
    }

}
