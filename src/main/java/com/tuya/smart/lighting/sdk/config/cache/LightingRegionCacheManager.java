/*
 * Keeps the region tree in memory two ways: a top-level list, and a flat map keyed by locationId
 * that covers every nesting level. It also mirrors the list as a JSON string in user preferences.
 * putRegionList rewrites memory and preferences together. Reads use memory first, and when memory
 * is empty they reload the preference string, which rebuilds both the list and the map. Writes run
 * under the write lock of a read-write lock.
 */
package com.tuya.smart.lighting.sdk.config.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.UserPreferenceUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LightingRegionCacheManager {
    private static final String TAG = "LightingRegionCacheManager";
    /**
     * Preference key that holds the JSON array of top-level regions, children nested inside.
     */
    public final static String LIGHTING_REGION_LIST = "lighting_region_list";
    private static LightingRegionCacheManager sInstance = null;
    private final ReadWriteLock mLock = new ReentrantReadWriteLock();

    private final List<LightingRegionListBean> mRegionList = new ArrayList<>();
    /**
     * Holds every node of the tree, not only roots, so sub-regions at any depth are found in one
     * lookup.
     */
    private final HashMap<String, LightingRegionListBean> mRegionMap = new HashMap<>();

    private LightingRegionCacheManager() {

    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized LightingRegionCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new LightingRegionCacheManager();
        }
        return sInstance;
    }

    public void putRegionList(List<LightingRegionListBean> regionList) {
        // A null or empty list is ignored, so an empty server answer leaves the previous cache in
        // place.
        if (regionList != null && regionList.size() != 0) {
            //覆盖内存缓存
            putMemoryCache(regionList);
            //覆盖本地缓存
            putLocalCache(regionList);

        }
    }

    private void putLocalCache(List<LightingRegionListBean> regionList) {
        try {
            mLock.writeLock().lock();
            UserPreferenceUtil.putString(LIGHTING_REGION_LIST, JSON.toJSONString(regionList));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    private void putMemoryCache(List<LightingRegionListBean> regionList) {
        try {
            mLock.writeLock().lock();
            mRegionList.clear();
            mRegionList.addAll(regionList);
            // Runs while the write lock is held, so the map is filled in the same locked step as
            // the list.
            transferRegionNode(regionList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Depth-first walk. For root A with children B and C, where B has child D, the map gains A, B,
     * D, C. A node with null or empty children ends that branch, and a repeated locationId keeps
     * the last node visited.
     */
    private void transferRegionNode(List<LightingRegionListBean> regionLists) {
        if (regionLists == null || regionLists.size() == 0) return;
        for (LightingRegionListBean regionNode : regionLists) {
            mRegionMap.put(regionNode.locationId, regionNode);
            transferRegionNode(regionNode.children);
        }
    }

    /**
     * Returns the internal list itself. Returns null when memory is empty and the preference
     * string is missing or cannot be parsed.
     */
    public List<LightingRegionListBean> getAllRegionList() {
        if (mRegionList.size() != 0) {
            return mRegionList;
        } else {
            if (parseLocalCache()) {
                return mRegionList;
            }
        }
        return null;
    }


    public List<LightingRegionListBean> getSubRegionList(String locationId) {
        if (locationId == null || locationId.isEmpty()) {
            return null;
        }
        // A non-empty map with no entry for the id returns null without reading preferences;
        // preferences are consulted only when the map is empty.
        if (mRegionMap.size() != 0) {
            LightingRegionListBean region = mRegionMap.get(locationId);
            if (region != null) {
                // May be null if the bean has no children list.
                return region.children;
            }
        } else if (parseLocalCache()) {
            LightingRegionListBean region = mRegionMap.get(locationId);
            if (region != null) {
                return region.children;
            }
        }
        return null;
    }

    private Boolean parseLocalCache() {
        // The empty default sends a failed or missing read to the false result below.
        String tempData = "";
        try {
            tempData = UserPreferenceUtil.getString(LIGHTING_REGION_LIST, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tempData)) {
            try {
                List<LightingRegionListBean> result = JSON.parseArray(tempData, LightingRegionListBean.class);
                // The list is filled here, then putMemoryCache clears and refills it under the
                // write lock and builds the map from the same parsed result.
                mRegionList.clear();
                mRegionList.addAll(result);
                putMemoryCache(result);
                return true;
            } catch (Exception e) {
                // Any parse or copy failure is logged, and the method reports false so callers
                // return null.
                L.e(TAG, "parseObject error: " + e.getMessage());
            }
        }
        return false;
    }

}
