/*
 * Returns the current home id from the family service found through the micro-service manager, or
 * 0 when that service is not registered.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

public class ScenePanelUtils {

    public static long getHomeId() {
        AbsFamilyService service = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if(null != service) {
            return service.getCurrentHomeId();
        }
        return 0;
    }
}
