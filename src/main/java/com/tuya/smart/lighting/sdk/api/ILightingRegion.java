package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import java.util.List;

/**
 * 区域接口定义
 *
 */

public interface ILightingRegion {
    /**
     * 获取二级（或三级）区域列表
     *
     * @return
     */
    List<LightingRegionListBean> getSubRegionList();
}
