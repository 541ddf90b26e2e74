/*
 * Holds the settings for dynamic resources: whether strings persist, a strings loader, an
 * interceptor, a debug mode manager and a resource service. Instances come only from Builder.build
 * or getDefault, because the constructor is private and there are no setters, so a config never
 * changes after it is built. persist is true unless the builder turns it off.
 */
package com.tuya.smart.dynamic.resource;

import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService;

public class DynamicResourceConfig {
    /**
     * Defaults to true both here and in Builder, so both paths agree.
     */
    private boolean persist = true;
    private DynamicResource.ResourceLoader stringsLoader;
    private DynamicResource.IDynamicInterceptor interceptor;
    private DebugModeManager debugModeManager;
    private AbsTuyaResourceService resourceService;

    private DynamicResourceConfig(){
    }
    public boolean isPersist() {
        return persist;
    }
    public DynamicResource.ResourceLoader getStringsLoader() {
        return stringsLoader;
    }
    public DynamicResource.IDynamicInterceptor getInterceptor() {
        return interceptor;
    }
    public DebugModeManager getDebugModeManager() {
        return debugModeManager;
    }

    public AbsTuyaResourceService getResourceService() {
        return resourceService;
    }
    /**
     * Only persist is set, so the loader, the interceptor, the debug manager and the resource
     * service all stay null.
     */
    static DynamicResourceConfig getDefault(){
        return new Builder().persist(true).build();
    }
    public static class Builder{
        private boolean persist;
        private DynamicResource.ResourceLoader stringsLoader;
        private DynamicResource.IDynamicInterceptor interceptor;
        private DebugModeManager debugModeManager;
        private AbsTuyaResourceService resourceService;
        public Builder() {
            this.persist = true;
        }
        public Builder persist(boolean persist) {
            this.persist = persist;
            return this;
        }
        public Builder stringsLoader(DynamicResource.ResourceLoader stringsLoader) {
            this.stringsLoader = stringsLoader;
            return this;
        }
        public Builder interceptor( DynamicResource.IDynamicInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder debugModeManager(DebugModeManager debugModeManager){
            this.debugModeManager = debugModeManager;
            return this;
        }
        /**
         * Sets the value returned by getResourceService.
         */
        public Builder serviceManager(AbsTuyaResourceService resourceService){
            this.resourceService = resourceService;
            return this;
        }
        /**
         * Copies every builder field into a fresh config, so reusing the builder afterwards leaves
         * earlier configs unchanged.
         */
        public DynamicResourceConfig build(){
            DynamicResourceConfig config = new DynamicResourceConfig();
            config.persist = persist;
            config.stringsLoader = stringsLoader;
            config.interceptor = interceptor;
            config.debugModeManager = debugModeManager;
            config.resourceService = resourceService;
            return config;
        }
    }
}
