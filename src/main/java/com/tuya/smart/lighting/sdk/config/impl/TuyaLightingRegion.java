/*
 * Represents one region by its location id and answers sub-region queries from the shared region
 * cache; the lookup runs on each call, so results follow the latest cached tree.
 */
package com.tuya.smart.lighting.sdk.config.impl;

import com.tuya.smart.lighting.sdk.api.ILightingRegion;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;
import com.tuya.smart.lighting.sdk.config.cache.LightingRegionCacheManager;

import java.util.List;

public class TuyaLightingRegion implements ILightingRegion {
    private String locationId;

    public TuyaLightingRegion(String locationId) {
        this.locationId = locationId;
    }

    @Override
    public List<LightingRegionListBean> getSubRegionList() {
        return LightingRegionCacheManager.getInstance().getSubRegionList(locationId);
    }
}
