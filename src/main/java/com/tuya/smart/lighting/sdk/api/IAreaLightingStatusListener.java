package com.tuya.smart.lighting.sdk.api;

/**
 * 分区DP信息相关
 */
@Deprecated
public interface IAreaLightingStatusListener {
    /**
     * 属性更新
     */
    void onDpUpdate(long groupId, long dpId, ILightingStandardAreaDpsManager iLightingDpManager);
}
