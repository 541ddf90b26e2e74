package com.tuya.smart.api.service;

import com.tuya.smart.framework.config.ModuleConfigLoader;

/**
 * Tells which ModuleApp handles a route target, from the module config.
 */
public class SchemeService extends MicroService {

    /**
     * The ModuleApp class name, or null for an unknown target.
     */
    public String getModuleClassByTarget(String target) {
        return ModuleConfigLoader.getInstance().getModuleClassByTarget(target);
    }
}
