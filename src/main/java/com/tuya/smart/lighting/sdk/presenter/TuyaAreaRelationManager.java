/*
 * Caches the area tree of each home as a flat map from area id to bean. The tree shape is kept
 * only in each bean's parent id. Loading a tree flattens it through putInCache, which stamps
 * parent ids recursively. Reads rebuild the nested child lists on demand by scanning for matching
 * parent ids, so the returned beans are the cached objects themselves and each read changes their
 * areas field. Apart from creating the singleton, nothing here synchronizes access to the map.
 */
package com.tuya.smart.lighting.sdk.presenter;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 区域关系缓存类
 */
public class TuyaAreaRelationManager implements IAreaReleationManager {

    private static final String TAG = "TuyaAreaRelationManager";

    /**
     * The outer key is the home id. The inner LinkedHashMap keeps insertion order, so rebuilt
     * child lists come back in the order the areas were loaded.
     */
    private final HashMap<Long, LinkedHashMap<Long, SimpleAreaBean>> mHomeMap = new HashMap<>();

    private TuyaAreaRelationManager() {

    }
    private static volatile TuyaAreaRelationManager instance;

    /**
     * Double-checked locking on a volatile field, so at most one instance is created and published
     * even when threads race.
     */
    public static TuyaAreaRelationManager getInstance() {
        if (instance == null) {
            synchronized (TuyaAreaRelationManager.class) {
                if (instance == null)
                    instance = new TuyaAreaRelationManager();
            }
        }
        return instance;
    }


    /**
     * Replaces any earlier tree for the home as a whole. The listed areas get parentId as their
     * parent; getTopArea treats parent 0 as the root, so passing 0 makes them top areas.
     */
    @Override
    public void put(long homeId, long parentId, List<SimpleAreaBean> childList) {
        if(mHomeMap.get(homeId)!=null)
            mHomeMap.remove(homeId);
        LinkedHashMap<Long, SimpleAreaBean> childMap = new LinkedHashMap<>();
        putInCache(childMap, parentId, childList);

        mHomeMap.put(homeId, childMap);
    }

    /**
     * Adds one area and its nested areas to a home already loaded by the list form of put. It is
     * ignored with a log if the home is absent, and it overwrites any entry with the same id.
     */
    @Override
    public void put(long homeId, long parentId, SimpleAreaBean areaBean) {
        LinkedHashMap<Long, SimpleAreaBean> childMap = mHomeMap.get(homeId);
        if(childMap==null){
            L.e(TAG,"homeId not exist in cache");
            return;
        }
        if(areaBean == null){
            L.e(TAG,"SimpleAreaBean is null");
            return;
        }
        childMap.put(areaBean.getAreaId(), areaBean);
        areaBean.setParentAreaId(parentId);
        if (areaBean.getAreas() != null && areaBean.getAreas().size() > 0) {
            putInCache(childMap, areaBean.getAreaId(), areaBean.getAreas());
        }

    }

    @Override
    public SimpleAreaBean get(long homeId, long areaId) {
        LinkedHashMap<Long, SimpleAreaBean> childMap = mHomeMap.get(homeId);
        if(childMap==null){
            return null;
        }
        SimpleAreaBean bean = childMap.get(areaId);
        if (bean != null) {
            // Refreshes the bean's children from the current cache before returning, so the result
            // reflects later put and remove calls.
            bean.setAreas((ArrayList<SimpleAreaBean>) getUnderLevelAreaList(homeId, areaId));
        }
        return bean;
    }

    /**
     * Walks the tree depth first: every entry whose parent is areaId is collected, and that
     * child's own list is rebuilt recursively. Example: entries 1 (parent 0), 2 (parent 1) and 3
     * (parent 2) with areaId 0 give [1], where 1 has areas [2] and 2 has areas [3]. Each level
     * scans the whole home map. The result is null for an unknown home and an empty list for a
     * leaf.
     */
    @Override
    public List<SimpleAreaBean> getUnderLevelAreaList(long homeId, long areaId) {
        LinkedHashMap<Long, SimpleAreaBean> childMap = mHomeMap.get(homeId);

        if(childMap==null){
            return null;
        }
        ArrayList childList = new ArrayList<>();
        for (Map.Entry<Long, SimpleAreaBean> entry : childMap.entrySet()) {
            if (entry.getValue().getParentAreaId() == areaId) {
                SimpleAreaBean bean = entry.getValue();
                bean.setAreas((ArrayList<SimpleAreaBean>) getUnderLevelAreaList(homeId, bean.getAreaId()));
                childList.add(entry.getValue());
            }
        }
        return childList;
    }

    @Override
    public boolean remove(long homeId, long areaId) {
        LinkedHashMap<Long, SimpleAreaBean> childMap = mHomeMap.get(homeId);
        if(childMap==null){
            return false;
        }
        // Removes the area and all areas under it. Returns true whenever the home exists, even if
        // the area was absent.
        childMap.remove(areaId);
        // Direct children are collected and unlinked through the iterator first and recursed into
        // only afterwards. Recursing inside the loop would change childMap while it is being
        // iterated.
        List<Long> childIds = new ArrayList<>();
        for (Iterator<Map.Entry<Long, SimpleAreaBean>> it = childMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, SimpleAreaBean> childEntry = it.next();
            if (childEntry.getValue().getParentAreaId() == areaId) {
                childIds.add(childEntry.getKey());
                it.remove();
            }
        }
        for (Long childId : childIds) {
            remove(homeId, childId);
        }
        return true;
    }


    /**
     * Also returns null when the parent id is not a cached key, for example for a top area whose
     * parent is 0.
     */
    @Override
    public SimpleAreaBean getParentArea(long homeId, long areaId) {
        HashMap<Long, SimpleAreaBean> childMap = mHomeMap.get(homeId);
        if(childMap==null){
            return null;
        }
        SimpleAreaBean parentBean = null;
        SimpleAreaBean bean = childMap.get(areaId);
        if (bean == null) {
            return null;
        }
        parentBean = childMap.get(bean.getParentAreaId());
        return parentBean;
    }

    /**
     * Climbs through parent ids until it reaches an area whose parent is 0. Example: 3→2→1 with 1
     * under 0 returns area 1. The result is null if the home or any area on the path is not
     * cached.
     */
    @Override
    public SimpleAreaBean getTopArea(long homeId, long areaId) {
        HashMap<Long, SimpleAreaBean> childMap = mHomeMap.get(homeId);
        if(childMap==null){
            return null;
        }
        return getParentArea(childMap, areaId);
    }

    private SimpleAreaBean getParentArea(HashMap<Long, SimpleAreaBean> childMap, long areaId) {

        SimpleAreaBean bean = childMap.get(areaId);
        if (bean == null) {
            return null;
        }
        if (bean.getParentAreaId() != 0) {
            return getParentArea(childMap, bean.getParentAreaId());
        } else {
            return bean;
        }
    }

    /**
     * Entries are keyed by area id, so a duplicate id later in the tree replaces the earlier bean.
     * Null items and empty or null lists are skipped.
     */
    private void putInCache(LinkedHashMap<Long, SimpleAreaBean> cacheList, long parentId, List<SimpleAreaBean> treeList) {
        if (treeList != null && treeList.size() > 0) {
            for (SimpleAreaBean itemBean : treeList) {
                if (itemBean == null) continue;
                itemBean.setParentAreaId(parentId);
                cacheList.put(itemBean.getAreaId(), itemBean);
                if (itemBean.getAreas() != null && itemBean.getAreas().size() > 0) {
                    putInCache(cacheList, itemBean.getAreaId(), itemBean.getAreas());
                }
            }
        }
    }
}
