package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.sdk.api.ITuyaGateway;

/**
 * 定义操作网关的接口
 *
 */
@Deprecated
public interface ILightingGateway extends ITuyaGateway {

}
