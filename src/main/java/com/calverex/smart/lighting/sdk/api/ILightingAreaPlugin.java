/*
 * Entry point that hands out area, observer, batch-rename and local-mesh managers, and builds
 * per-area ILightingArea instances.
 */
package com.calverex.smart.lighting.sdk.api;

public interface ILightingAreaPlugin {
    /**
     * 获取区域管理器
     */
    ILightingAreaManager getAreaManager();
    /**
     * 获取区域观察者
     */
    ILightingAreaObserverManager getAreaObserverManager();

    ILightingBatchRenameManager getBatchRenameManager();

    ILightingLocalMeshManager getLightingLocalMeshManager();

    /**
     * Each call takes the home ID and the area ID that the returned ILightingArea is bound to.
     */
    ILightingArea newAreaInstance(long homeId, long areaId);
}
