package com.tuya.smart.lighting.sdk.api;

/**
 * 分区设置观察者（某个分区详情页的刷新触发）
 */
public interface IAreaSettingChangedTrigger  extends OnAreaSettingChangeObserver {
}
