/*
 * Deprecated plugin contract that hands out the lighting user instance.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingUser;

/**
 * 灯具用户相关管理
 */
@Deprecated
public interface ITuyaLightingUserPlugin {

    @Deprecated
    ILightingUser getUserInstance();
}
