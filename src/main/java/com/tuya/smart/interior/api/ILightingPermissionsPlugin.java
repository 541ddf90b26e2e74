package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingPermissions;

/**
 * 灯具权限相关管理
 */
public interface ILightingPermissionsPlugin {

    //权限
    ILightingPermissions getUserPermissions();
}
