/*
 * Keeps in-memory relations between homes, areas, meshes, devices and groups in concurrent maps of
 * id sets, behind one app-wide instance. Each add call creates the key's set on first use and adds
 * to it, so a repeated id is kept once. Area beans are indexed by their own id as well as listed
 * under their parent. Group beans are not stored here but read from the home data instance.
 */
package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one relation cache of the app; group beans come from the home data cache.
 */
public class TuyaHomeRelationCacheManager implements IHomeCacheManager {
    private static final TuyaHomeRelationCacheManager INSTANCE = new TuyaHomeRelationCacheManager();

    private final Map<Long, Set<String>> mHomeDevices = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> mHomeGroups = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> mHomeAreas = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> mAreaChildren = new ConcurrentHashMap<>();
    private final Map<Long, AreaBean> mAreas = new ConcurrentHashMap<>();
    /**
     * A device has at most one area; adding it again replaces the earlier one.
     */
    private final Map<String, Long> mDeviceArea = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> mMeshDevices = new ConcurrentHashMap<>();
    private final Map<String, Set<Long>> mMeshGroups = new ConcurrentHashMap<>();

    public static TuyaHomeRelationCacheManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void addDevToHome(long homeId, String devId) {
        set(mHomeDevices, homeId).add(devId);
    }

    @Override
    public void addDevToArea(String devId, long areaId) {
        mDeviceArea.put(devId, areaId);
    }

    @Override
    public void removeDevFromArea(String devId) {
        mDeviceArea.remove(devId);
    }

    @Override
    public long getAreaIdByDevId(String devId) {
        Long areaId = mDeviceArea.get(devId);
        // 0 stands for a device with no recorded area.
        return areaId == null ? 0 : areaId;
    }

    @Override
    public void addDevToMesh(String meshId, String devId) {
        set(mMeshDevices, meshId).add(devId);
    }

    @Override
    public void addAreaBeanToHome(long homeId, long areaId) {
        set(mHomeAreas, homeId).add(areaId);
    }

    @Override
    public void addAreaBeanToArea(long parentAreaId, AreaBean areaBean) {
        // Indexed by id for getAreaBeanByAreaId; a later bean with the same id replaces it.
        mAreas.put(areaBean.getAreaId(), areaBean);
        set(mAreaChildren, parentAreaId).add(areaBean.getAreaId());
    }

    @Override
    public AreaBean getAreaBeanByAreaId(long areaId) {
        return mAreas.get(areaId);
    }

    @Override
    public void addGroupToHome(long homeId, long groupId) {
        set(mHomeGroups, homeId).add(groupId);
    }

    @Override
    public void addGroupToMesh(String meshId, long groupId) {
        set(mMeshGroups, meshId).add(groupId);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        return TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    private static <K, V> Set<V> set(Map<K, Set<V>> map, K key) {
        // computeIfAbsent on a ConcurrentHashMap creates the set atomically, so two threads adding
        // under a new key end up sharing one set.
        return map.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }
}
