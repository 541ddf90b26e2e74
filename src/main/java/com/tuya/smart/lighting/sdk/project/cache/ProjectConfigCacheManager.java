/*
 * Keeps, per home id, the area config list and the validation config map in one lazily created
 * singleton. Writers copy new data into the container already stored for that home, so a list or
 * map handed out earlier by a getter shows the update. onDestroy empties both caches for all homes
 * at once.
 */
package com.tuya.smart.lighting.sdk.project.cache;

import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProjectConfigCacheManager {

    private HashMap<Long, List<AreaConfig>> mAreaConfigList = new HashMap<>();
    private HashMap<Long, HashMap<String, ValidationConfig>> mValidationConfig = new HashMap<>();

    private static ProjectConfigCacheManager sInstance;

    private ProjectConfigCacheManager() {

    }

    public static synchronized ProjectConfigCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProjectConfigCacheManager();
        }
        return sInstance;
    }

    public HashMap<Long, List<AreaConfig>> getAreaConfigList() {
        return mAreaConfigList;
    }

    public HashMap<Long, HashMap<String, ValidationConfig>> getValidationConfig() {
        return mValidationConfig;
    }

    /**
     * Creates the home's list on first write, then clears and refills it; for example, putting
     * [a,b] and then [c] leaves [c] in the same list object. A null dataList throws at addAll
     * after the old entries are already cleared.
     */
    public void putAreaConfig(long homeId, List<AreaConfig> dataList) {
        if (mAreaConfigList.get(homeId) == null) {
            mAreaConfigList.put(homeId, new ArrayList<>());
        }
        mAreaConfigList.get(homeId).clear();
        mAreaConfigList.get(homeId).addAll(dataList);
    }

    public void putValidationConfig(long homeId, HashMap<String, ValidationConfig> data) {
        if (mValidationConfig.get(homeId) == null) {
            mValidationConfig.put(homeId, new HashMap<String, ValidationConfig>());
        }
        mValidationConfig.get(homeId).clear();
        mValidationConfig.get(homeId).putAll(data);
    }

    /**
     * Returns null for a home never written, otherwise the live cached list rather than a copy.
     */
    public List<AreaConfig> getAreaConfigList(long gid) {
        return mAreaConfigList.get(gid);
    }

    public HashMap<String, ValidationConfig> getValidationConfig(long gid) {
        return mValidationConfig.get(gid);
    }

    public void onDestroy() {
        mAreaConfigList.clear();
        mValidationConfig.clear();
    }
}
