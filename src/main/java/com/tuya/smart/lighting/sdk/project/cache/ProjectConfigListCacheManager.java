/*
 * Caches the lighting project type configurations both in memory and as JSON in user preferences;
 * each configuration carries a project type, its area configs and its validation conditions.
 * putProjectConfigs fills both layers. The getters read memory first and, on a miss, reload the
 * stored JSON into memory and look again, so data saved in an earlier run is served after a
 * restart. Memory writes run under a write lock, and the per-type maps are keyed by project type.
 */
package com.tuya.smart.lighting.sdk.project.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.UserPreferenceUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ProjectConfigListCacheManager {

    private static final String TAG = "ProjectConfigsCacheManager";
    /**
     * Preference key under which the whole config list is kept as one JSON array string.
     */
    public static final String LIGHTING_PROJECT_CONFIG = "lighting_project_config";
    private final ReadWriteLock mLock = new ReentrantReadWriteLock();

    // key -> projectType
    private final ConcurrentHashMap<Integer, List<AreaConfig>> mAreaConfigList = new ConcurrentHashMap<>();

    // key -> projectType
    private final ConcurrentHashMap<Integer, HashMap<String, ValidationConfig>> mValidationConfig = new ConcurrentHashMap<>();

    /**
     * Holds the full list of project type beans, replaced as a whole on each memory write;
     * getProjectTypeList returns this same list object.
     */
    private final List<LightingProjectConfigsBean> mProjectTypeList = new ArrayList<>();

    private static ProjectConfigListCacheManager sInstance;

    private ProjectConfigListCacheManager() {

    }

    public static synchronized ProjectConfigListCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProjectConfigListCacheManager();
        }
        return sInstance;
    }


    /**
     * These package-level accessors hand out the live cache structures, not copies.
     */
    List<LightingProjectConfigsBean> getLightingProjectConfigsList () {
        return mProjectTypeList;
    }

    ConcurrentHashMap<Integer, List<AreaConfig>> getAreaConfigListHashMap() {
        return mAreaConfigList;
    }

    ConcurrentHashMap<Integer, HashMap<String, ValidationConfig>> getValidationConfig() {
        return mValidationConfig;
    }

    /**
     * put project configs
     * @param projectConfigs project_configs
     */
    public void putProjectConfigs(List<LightingProjectConfigsBean> projectConfigs){
        // A null or empty list is ignored, so an empty reply never wipes the cached configs in
        // memory or in preferences.
        if(projectConfigs != null && !projectConfigs.isEmpty()){
            putMemoryCache(projectConfigs);
            putLocalCache(projectConfigs);
        }
    }

    private void putMemoryCache(List<LightingProjectConfigsBean> projectConfigs){
        try{
            mLock.writeLock().lock();
            // Clearing before adding makes the list mirror exactly the given configs; per-type map
            // entries for types missing from the new list are not removed.
            mProjectTypeList.clear();
            mProjectTypeList.addAll(projectConfigs);
            for(LightingProjectConfigsBean projectTypeBean: projectConfigs){
                // ConcurrentHashMap rejects null values, so a null spaceAttributes or
                // validationConditions leaves that type unmapped and the loop goes on.
                putAreaConfigList(projectTypeBean.projectType, projectTypeBean.spaceAttributes);
                putValidationConfig(projectTypeBean.projectType, projectTypeBean.validationConditions);
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            mLock.writeLock().unlock();
        }
    }

    private void putLocalCache(List<LightingProjectConfigsBean> dataList){
        try {
            mLock.writeLock().lock();
            // Serializes the full list with fastjson and overwrites the previously stored string.
            UserPreferenceUtil.putString(LIGHTING_PROJECT_CONFIG, JSON.toJSONString(dataList));
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            mLock.writeLock().unlock();
        }
    }


    /**
     * A null list drops any entry left from an earlier load for this type.
     */
    private void putAreaConfigList(int projectType, List<AreaConfig> data) {
        if (data != null) {
            mAreaConfigList.put(projectType, data);
        } else {
            mAreaConfigList.remove(projectType);
        }
    }

    private void putValidationConfig(int projectType, HashMap<String, ValidationConfig> data) {
        if (data != null) {
            mValidationConfig.put(projectType, data);
        } else {
            mValidationConfig.remove(projectType);
        }
    }

    public List<LightingProjectConfigsBean> getProjectTypeList() {
        // An empty memory list counts as a miss; only then is the stored JSON parsed, and null is
        // returned when nothing valid is stored.
        if(mProjectTypeList.size() != 0){
            return mProjectTypeList;
        } else {
            if(parseLocalCache()){
                return mProjectTypeList;
            } else {
                return null;
            }
        }

    }

    /**
     * @param projectType type
     * @return area config
     */
    public List<AreaConfig> getAreaConfigList(int projectType) {
        // Checks memory first; on a miss the whole stored list is reparsed and the lookup retried.
        // A type absent from storage therefore returns null and triggers a fresh parse on every
        // call.
        if (mAreaConfigList.get(projectType) != null) {
            return mAreaConfigList.get(projectType);
        } else {
            if(parseLocalCache()){
                return mAreaConfigList.get(projectType);
            } else {
                return null;
            }
        }
    }

    /**
     * @param projectType type
     * @return validation conditions
     */
    public HashMap<String, ValidationConfig> getValidationConditions(int projectType) {
        if (mValidationConfig.get(projectType) != null) {
            return mValidationConfig.get(projectType);
        } else {
            if(parseLocalCache()){
                return mValidationConfig.get(projectType);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns true only when a non-empty stored string parses; a read failure leaves the empty
     * default and returns false.
     */
    private Boolean parseLocalCache(){
        String jsonString = "";
        try {
            jsonString = UserPreferenceUtil.getString(LIGHTING_PROJECT_CONFIG, "");
        } catch (Exception e){
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(jsonString)){
            try {
                List<LightingProjectConfigsBean> dataList = JSON.parseArray(jsonString, LightingProjectConfigsBean.class);
                // This addAll is undone by putMemoryCache, which clears the list and adds dataList
                // again: with two stored beans, the list ends with exactly those two.
                mProjectTypeList.addAll(dataList);
                putMemoryCache(dataList);
                return true;
            } catch (Exception e){
                // A malformed stored string is only logged; the calling getter then returns null.
                L.e(TAG, "parseObject error: " + e.getMessage());
            }
        }
        return false;
    }
}
