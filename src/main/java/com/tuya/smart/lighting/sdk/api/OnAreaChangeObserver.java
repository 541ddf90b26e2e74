package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

/**
 * 区域变化
 * 在项目中，区域为大概念，组包、灯组以及设备也都可理解为区域
 * 当区域ID发生变化时，则需要重新获取获取区域的详细信息
 */
public interface OnAreaChangeObserver {

    /**
     * 区域信息变更
     *
     * @param homeId 家庭ID
     * @param areaId 区域ID
     * @param area
     */
    void onAreaInfoChanged(long homeId, long areaId, SimpleAreaBean area);

    /**
     * 创建了新的区域
     *
     * @param homeId 家庭ID
     * @param areaId 区域ID
     * @param area
     */
    void onCreateArea(long homeId, long areaId, SimpleAreaBean area);

    /**
     * 区域被解散, 被移动至其他区域也会导致后续此回调
     *
     * @param homeId  家庭ID
     * @param areaId  区域ID
     * @param fatherId 当前区域的父级ID
     */
    void onRemoveArea(long homeId, long areaId, long fatherId);
}
