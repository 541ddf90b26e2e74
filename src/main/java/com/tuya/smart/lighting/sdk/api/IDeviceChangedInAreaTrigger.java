package com.tuya.smart.lighting.sdk.api;

/**
 * 分区设备变化，相关监听
 */
public interface IDeviceChangedInAreaTrigger extends DeviceAreaObserver {
}
