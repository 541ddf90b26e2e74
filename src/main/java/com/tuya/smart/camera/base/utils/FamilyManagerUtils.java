package com.tuya.smart.camera.base.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

/**
 * The current home (project) of the app, from the family service.
 */
public class FamilyManagerUtils {

    public static long getCurrentHomeId() {
        AbsFamilyService service = (AbsFamilyService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsFamilyService.class.getName());
        return service == null ? 0 : service.getCurrentHomeId();
    }
}
