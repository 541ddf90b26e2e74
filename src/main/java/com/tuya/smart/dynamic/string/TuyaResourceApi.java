/*
 * Singleton that looks up the registered `AbsTuyaResourceService` implementation by interface name
 * from the micro service manager on every call, without caching the result.
 */
package com.tuya.smart.dynamic.string;

import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService;
import com.tuya.smart.api.MicroContext;

public class TuyaResourceApi {
    private TuyaResourceApi() {
    }

    private static final class InstanceHolder {
        private static final TuyaResourceApi INSTANCE = new TuyaResourceApi();
    }

    public static TuyaResourceApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public AbsTuyaResourceService getResourceServiceImpl() {
        return (AbsTuyaResourceService) MicroContext.getServiceManager().findServiceByInterface(AbsTuyaResourceService.class.getName());
    }
}
