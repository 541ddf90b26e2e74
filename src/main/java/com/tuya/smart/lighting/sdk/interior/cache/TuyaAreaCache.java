/*
 * Keeps AreaBean objects in memory, keyed by area id, in one lazily created shared instance.
 * put(List) flattens nested areas into the same map, and the tree is rebuilt on read: get attaches
 * the direct children found by parentAreaId, and remove follows parentAreaId links downward to
 * drop a whole subtree. getAll returns the beans in insertion order as a new list.
 */
package com.tuya.smart.lighting.sdk.interior.cache;

import com.tuya.smart.lighting.sdk.api.ITuyaAreaCache;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuyaAreaCache implements ITuyaAreaCache {

    private static final String TAG = "TuyaAreaCache";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TuyaAreaCache areaCache;

    private final Map<Long, AreaBean> cacheMap = new LinkedHashMap<>();

    public static TuyaAreaCache getInstance() {
        if (areaCache == null) {
            synchronized (TuyaAreaCache.class) {
                if (areaCache == null) {
                    areaCache = new TuyaAreaCache();
                }
            }
        }
        return areaCache;
    }

    private TuyaAreaCache() {
    }

    /**
     * Stores the bean under the given id rather than areaBean.getAreaId(), and does not descend
     * into nested areas.
     */
    @Override
    public void put(long areaId, AreaBean areaBean) {
        if (areaBean == null) {
            return;
        }
        cacheMap.put(areaId, areaBean);
    }

    @Override
    public void put(List<AreaBean> areaBeanList) {
        if (areaBeanList == null) {
            return;
        }
        // Recurses into each bean's getAreas, so a tree of any depth ends up as flat entries, each
        // keyed by its own area id.
        for (AreaBean areaBean : areaBeanList) {
            cacheMap.put(areaBean.getAreaId(), areaBean);
            if (areaBean.getAreas() != null && areaBean.getAreas().size() > 0) {
                put(areaBean.getAreas());
            }
        }
    }

    @Override
    public List<AreaBean> getAll() {
        List<AreaBean> list = new ArrayList<>();
        list.addAll(cacheMap.values());
        return list;
    }

    @Override
    public AreaBean get(long areaId) {
        AreaBean areaBean = cacheMap.get(areaId);
        if (areaBean == null) {
            return null;
        }

        // Only direct children are attached; grandchildren are reached by calling get on a child.
        // The cached bean itself is changed, and its previous areas list is replaced.
        List<AreaBean> areaBeans = new ArrayList<>();
        for (Map.Entry<Long, AreaBean> entry : cacheMap.entrySet()) {
            if (entry.getValue().getParentAreaId() == areaId) {
                areaBeans.add(entry.getValue());
            }
        }

        areaBean.setAreas(areaBeans);
        return areaBean;
    }

    @Override
    public void remove(long areaId) {
        cacheMap.remove(areaId);
        List<Long> childIds = new ArrayList<>();
        // Removing through the iterator avoids a ConcurrentModificationException. Example: area 1
        // has child 2, which has child 3; remove(1) drops 2 here, then the recursive remove(2)
        // drops 3.
        Iterator<Map.Entry<Long, AreaBean>> iterator = cacheMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, AreaBean> entry = iterator.next();
            if (entry.getValue().getParentAreaId() == areaId) {
                childIds.add(entry.getKey());
                iterator.remove();
            }
        }
        for (Long childId : childIds) {
            remove(childId);
        }
    }

    @Override
    public void clear() {
        cacheMap.clear();
    }
}
