package com.tuya.smart.home.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * The cached relations of a home: which devices and groups it holds, which area a device sits in,
 * which areas a home or area holds, and which devices and groups a mesh holds.
 */
public interface IHomeCacheManager {
    void addDevToHome(long homeId, String devId);

    void addDevToArea(String devId, long areaId);

    void removeDevFromArea(String devId);

    long getAreaIdByDevId(String devId);

    void addDevToMesh(String meshId, String devId);

    void addAreaBeanToHome(long homeId, long areaId);

    void addAreaBeanToArea(long parentAreaId, AreaBean areaBean);

    AreaBean getAreaBeanByAreaId(long areaId);

    void addGroupToHome(long homeId, long groupId);

    void addGroupToMesh(String meshId, long groupId);

    GroupBean getGroupBean(long groupId);
}
