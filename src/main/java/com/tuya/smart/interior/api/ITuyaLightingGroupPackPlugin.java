package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.sdk.api.area.ITuyaAreaModule;

/**
 * 灯具打包相关，用于获取打包类对象
 */
public interface ITuyaLightingGroupPackPlugin {

    //群组管理
    ILightingGroupPackManager getGroupPackManager();


    //处理灯具相加相减的二进制
    ILightingGroupPackDpsManager newGroupPackDpsManager(long groupPackId, GroupPackBean groupPackBean);

    //实例化群组控制
    ILightingGroupPack newGroupPackInstance(long pGroupId, String devId);

    //创建新的遍历打包类
    @Deprecated
    ITuyaAreaModule newAreaModuleInstance();

}
