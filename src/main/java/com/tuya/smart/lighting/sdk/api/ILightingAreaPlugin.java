/*
 * Factory for area managers; newAreaInstance takes areaId before homeId, unlike
 * ILightingAreaManager's calls, which put homeId first.
 */
package com.tuya.smart.lighting.sdk.api;

/**
 * 生成LightingAreaManager的factory
 */
public interface ILightingAreaPlugin {

    ILightingAreaManager getAreaManager();

    ILightingArea newAreaInstance(long areaId, long homeId);

    ILightingAreaObserverManager getAreaObserverManager();

}
