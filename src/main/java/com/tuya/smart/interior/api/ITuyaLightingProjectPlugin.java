package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingProject;
import com.tuya.smart.lighting.sdk.api.ILightingProjectConfig;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;

/**
 * 灯具项目相关说明
 */
public interface ITuyaLightingProjectPlugin {


    //项目管理
    ILightingProjectManager getProjectManager();

    //项目配置
    ILightingProjectConfig getProjectConfig();

    //获取项目实例
    ILightingProject newProjectInstance(long homeId);
}
