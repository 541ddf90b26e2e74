package com.tuya.smart.interior.device.bean;

import com.tuya.smart.sdk.api.IStorageCache;

/**
 * 灯具网关对应的模型
 */
@Deprecated
public class DeviceGwBean extends DeviceRespBean implements IStorageCache {

}
