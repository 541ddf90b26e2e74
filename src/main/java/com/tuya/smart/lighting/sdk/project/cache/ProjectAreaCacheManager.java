/*
 * Holds a single process-wide instance of the lighting area manager interface, reached only
 * through getInstance. The private constructor keeps other code from creating more instances. Each
 * area query takes a project id and returns its result directly.
 */
package com.tuya.smart.lighting.sdk.project.cache;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ProjectAreaCacheManager implements ITuyaLightingAreaManager {
    private ConcurrentHashMap<Long, List<SimpleAreaBean>> areaTotalCache = new ConcurrentHashMap<>();



    private ProjectAreaCacheManager() {

    }


    public static ProjectAreaCacheManager getInstance() {
        return ProjectAreaCacheManager.SingleInstance.INSTANCE;
    }

    @Override
    public SimpleAreaBean getCurrentAreaInfo(long gId) {
        return null;
    }

    @Override
    public List<SimpleAreaBean> getCurrentSubAres(long gId) {
        return null;
    }

    @Override
    public List<SimpleAreaBean> getCurrentSubAres(long gId, boolean b) {
        return null;
    }

    @Override
    public List<SimpleAreaBean> getProjectAllAreas(long gId) {
        return null;
    }


    /**
     * Holder class: INSTANCE is built the first time getInstance touches it, and JVM class
     * initialization makes that happen once even across threads.
     */
    private static class SingleInstance {
        private static final ProjectAreaCacheManager INSTANCE = new ProjectAreaCacheManager();
    }
}
