/*
 * Plugin contract for lighting area services: an area cache, the disposer that clears that cache,
 * and the area relation loader, plus a teardown hook.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;
import com.tuya.smart.lighting.sdk.api.ITuyaAreaCache;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

/**
 * 灯具插件管理
 */
public interface ILightingPlugin {
    //缓存区域
    ITuyaAreaCache getAreaCacheInstance();

    // 缓存area 清理管理
    ITuyaLightingAreaCacheDisposeManager getAreaDisposeInstance();

    //加载关联管理
    IAreaReleationManager getAreaReleationManagerInstance();

    /**
     * Lifecycle end hook; what it releases is left to the implementation.
     */
    void onDestroy();
}
