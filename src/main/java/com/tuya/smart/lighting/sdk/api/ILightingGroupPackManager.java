package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.List;

/**
 * Project-level pack operations keyed by a long appId, while listeners identify packs by String
 * ID. In createPackedGroup, containGroupIds and mode are passed as single Strings.
 */
public interface ILightingGroupPackManager {

    /**
     * 获取园区下的灯组包列表
     * @param appId
     * @param offset 页码
     * @param limit 每页数量
     * @param onResult 结果回调
     */
    void getPackedGroupList(long appId, int offset, String limit, ITuyaResultCallback<GroupPackListBean> onResult);

    /**
     * 创建灯组包
     *
     * @param appId
     * @param type 灯组包类型
     * @param name 灯组包名称
     * @param devices 成员设备
     * @param containGroupIds 包含的灯组ID
     * @param mode 交互模式
     * @param onResult 结果回调
     */
    void createPackedGroup(
            long appId, long type,
            String name,
            List<ComplexDeviceBean> devices,
            String containGroupIds,
            String mode,
            DefaultDeviceTransferListener onResult
    );

    /**
     * 注册灯组包观察者
     * @param listener
     */
    void registerGroupPackListener(ILightingGroupPackListener listener);

    /**
     * 取消组包监听
     * @param listener
     */
    void unRegisterGroupPackListener(ILightingGroupPackListener listener);

    /**
     * Returns one listener, not the registered set; which one is up to the implementation.
     */
    ILightingGroupPackListener getGroupPackListener();

    /**
     * 清理组包监听
     */
    void clearGroupPackListener();
}
