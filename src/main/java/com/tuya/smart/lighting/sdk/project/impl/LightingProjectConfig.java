/*
 * Reads a project's configuration from caches alone: it looks up the project's HomeBean in the
 * home cache, takes its project type, and asks ProjectConfigListCacheManager for that type's area
 * config list or validation map. Area configs form an ordered list of levels, so a config's parent
 * and child are its neighbours before and after it in that list. Every lookup returns null when
 * the home is not cached or nothing matches.
 */
package com.tuya.smart.lighting.sdk.project.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingProjectConfig;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;
import com.tuya.smart.lighting.sdk.project.cache.ProjectConfigListCacheManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 项目配置管理
 */
public class LightingProjectConfig implements ILightingProjectConfig {
    private final ITuyaHomePlugin mTuyaHomePlugin;

    public LightingProjectConfig() {
        mTuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
    }

    @Override
    public List<AreaConfig> getAreaConfig(long projectId) {
        HomeBean homeBean = mTuyaHomePlugin.getHomeCache().getHome(projectId);
        if (homeBean != null) {
            return ProjectConfigListCacheManager.getInstance().getAreaConfigList(homeBean.getProjectType());
        } else {
            return null;
        }
    }

    @Override
    public HashMap<String, ValidationConfig> getValidationConfig(long projectId) {
        HomeBean homeBean = mTuyaHomePlugin.getHomeCache().getHome(projectId);
        if (homeBean != null) {
            return ProjectConfigListCacheManager.getInstance().getValidationConditions(homeBean.getProjectType());
        } else {
            return null;
        }
    }

    @Override
    public ValidationConfig findValidationConfigByTag(long projectId, String tag) {
        ValidationConfig conditions = null;
        HashMap<String, ValidationConfig> map = getValidationConfig(projectId);
        // An empty map and a tag with no entry both give null.
        if (map == null || map.isEmpty()) {
            return null;
        }
        conditions = map.get(tag);
        return conditions;
    }

    @Override
    public AreaConfig getAreaConfigById(long projectId, int id) {
        List<AreaConfig> areaConfigs = getAreaConfig(projectId);
        if (areaConfigs != null && areaConfigs.size() > 0) {
            Iterator<AreaConfig> iterator = areaConfigs.iterator();
            while (iterator.hasNext()) {
                AreaConfig areaConfig = iterator.next();
                // Ids are compared as ints and the first match in list order wins.
                if (areaConfig.getId() == id) {
                    return areaConfig;
                }
            }
        }
        return null;
    }

    @Override
    public AreaConfig getParentAreaConfig(long projectId, int areaId) {
        AreaConfig areaConfig = getAreaConfigById(projectId, areaId);
        if (areaConfig != null) {
            // indexOf relies on AreaConfig equality; for a list [A id 1, B id 2, C id 3], id 2
            // sits at index 1 and A is returned, while id 1 sits at index 0 and gives null.
            int index = getAreaConfig(projectId).indexOf(areaConfig);
            if (index > 0) {
                return getAreaConfig(projectId).get(index - 1);
            }
        }
        return null;
    }

    @Override
    public AreaConfig getChildAreaConfig(long projectId, int areaId) {
        AreaConfig areaConfig = getAreaConfigById(projectId, areaId);
        if (areaConfig != null) {
            int index = getAreaConfig(projectId).indexOf(areaConfig);
            // With the same list, id 2 at index 1 returns C, and id 3 at index 2 fails 3 < 3 and
            // gives null.
            if ((index + 1 < getAreaConfig(projectId).size()) && index >= 0) {
                return getAreaConfig(projectId).get(index + 1);
            }
        }
        return null;
    }
}
