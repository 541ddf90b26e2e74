package com.tuya.smart.lighting.sdk.api;

/**
 * 分区刷新观察者（目录页）
 */
public interface IAreaChangedTrigger extends OnAreaChangeObserver {
}
