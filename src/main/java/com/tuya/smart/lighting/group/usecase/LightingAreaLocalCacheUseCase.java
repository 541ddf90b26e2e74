/*
 * Reads cached area data for the current home. Each call takes the family service's current home
 * id, asks the lighting SDK for a new area instance for the given area id, and returns that
 * instance's cache.
 */
package com.tuya.smart.lighting.group.usecase;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

import java.util.List;

public class LightingAreaLocalCacheUseCase {
    private final AbsFamilyService mAbsFamilyService;

    public LightingAreaLocalCacheUseCase() {
        // The service is looked up once per instance, but the home id is read on every call, so
        // later calls follow a change of home.
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }


    public SimpleAreaBean getAreaBeanById(long id){
        return TuyaLightingKitSDK.getInstance().newAreaInstance(mAbsFamilyService.getCurrentHomeId(), id)
                .getCurrentAreaCache();
    }

    public List<SimpleAreaBean> getSubSimpleAreasById(long id){
        return TuyaLightingKitSDK.getInstance().newAreaInstance(mAbsFamilyService.getCurrentHomeId(), id)
                .getSubAreaCache();
    }
}
