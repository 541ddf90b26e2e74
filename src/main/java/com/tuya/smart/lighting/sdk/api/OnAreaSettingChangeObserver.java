package com.tuya.smart.lighting.sdk.api;

/**
 * 此文件用于管理，区域下的设置有关的状态情况
 * 比如区域被收藏
 * 区域开关状态改变
 * 区域的快捷开关状态改变
 */
public interface OnAreaSettingChangeObserver {

    /**
     * 区域收藏状态改变
     * @param areaId
     * @param collectionStatus 收藏状态0未收藏， 1收藏
     */
    void onAreaCollectionStatusChanged(long areaId, int collectionStatus);

    /**
     * 区域快捷开关状态改变
     * @param areaId
     * @param quickSwitchStatus 快捷开关状态 0关闭状态， 1开启状态
     */
    void onAreaQuickSwitchStatusChanged(long areaId, int quickSwitchStatus);

    /**
     * 区域当前亮度
     * @param areaId
     * @param currentBrightness
     */
    void onAreaCurrentBrightnessChanged(long areaId, int currentBrightness);
}
