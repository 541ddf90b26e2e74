/*
 * Interface that loads region lists through a callback and serves first-level and sub-level lists
 * from a cache.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import java.util.List;

/**
 * 地区信息
 *
 */

public interface ILightingRegionManager {

    /**
     * 初始化地区数据
     */
    void getRegionList(ITuyaResultCallback<List<LightingRegionListBean>> callback);

    /**
     * 获取缓存中的亮灯一级区域列表
     *
     * @return
     */
    List<LightingRegionListBean> getRegionListFromCache();

    /**
     * Returns the cached sub-region list for the given city string.
     */
    List<LightingRegionListBean> getSubRegionListFromCache(String city);
}
