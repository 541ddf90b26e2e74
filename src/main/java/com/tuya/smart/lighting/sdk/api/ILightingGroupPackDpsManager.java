package com.tuya.smart.lighting.sdk.api;

/**
 * 组包Dp控制
 */
public interface ILightingGroupPackDpsManager extends ILightingStandardAreaDpsManager {}
