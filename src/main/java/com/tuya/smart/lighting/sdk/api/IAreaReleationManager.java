/*
 * Deprecated store of area relations; every method is keyed by a device id and group id pair, with
 * lookups for the parent area, top area and next-level areas.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

/**
 * 区域管理类/工具类，负责存储涂鸦区域与区域之间关系
 */
@Deprecated
public interface IAreaReleationManager {

    /**
     * There are two put overloads for the same key, one taking a list and one taking a single
     * area.
     */
    void put(long devId, long groupId, List<SimpleAreaBean> areaBeanList);
    void put(long devId, long groupId, SimpleAreaBean simpleAreaBean);

    SimpleAreaBean get(long devId, long groupId);

    boolean remove(long devId, long groupId);

    /**
     * 如果当前区域为一级区域，返回自己
     */
    SimpleAreaBean getParentArea(long devId, long groupId);

    /**
     * 获取顶级区域
     */
    SimpleAreaBean getTopArea(long devId, long groupId);

    /**
     * 获取下一级区域
     */
    List<SimpleAreaBean> getUnderLevelAreaList(long devId, long groupId);

}
