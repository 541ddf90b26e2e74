package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.sdk.api.area.IAreaListener;

/**
 * LightingArea的观察者manager
 */
public interface ILightingAreaObserverManager {

    /**
     * 特定分区设置变化，后台负责告知客户端
     *
     * @return 变化监听的观察者
     */
    IAreaSettingChangedTrigger getAreaSettingChangeTrigger();


    /**
     * 分区变化观察者
     *
     * @return 变化监听的观察者
     */
    IAreaChangedTrigger getAreaChangeTrigger();


    /**
     * @return 单个分区下设备总数和编号等的观察者。
     */
    IDeviceChangedInAreaTrigger getDeviceAreaTrigger();

    /**
     * 注册分区配置状态监听
     * @see IAreaStatusChangedListener
     * @param listener
     */
    void registerAreaStatusChangedListener(IAreaStatusChangedListener listener);

    /**
     * 注销分区配置状态监听
     * @param listener
     */
    void unregisterAreaStatusChangedListener(IAreaStatusChangedListener listener);

    /**
     * onDestroy 回收
     */
    void onDestroy();

    /**
     * 注册分区设置修改监听
     * @param observer
     */
    void registerAreaSettingChangeObserver(OnAreaSettingChangeObserver observer);

    /**
     * 取消注册分区修改监听
     * @param observer
     */
    void unregisterAreaSettingChangeObserver(OnAreaSettingChangeObserver observer);

    /**
     * 注册分区监听
     * @param observer
     */
    void registerAreaChangeObserver(OnAreaChangeObserver observer);

    /**
     * 取消注册分区监听
     * @param observer
     */
    void unregisterAreaChangeObserver(OnAreaChangeObserver observer);

    /**
     * 注册分区设备变化监听
     * @see DeviceAreaObserver
     * @param deviceAreaObserver
     */
    void registerDeviceAreaObserver(DeviceAreaObserver deviceAreaObserver);

    /**
     * 取消注册分区设备变化监听
     * @param deviceAreaObserver
     */
    void unregisterDeviceAreaObserver(DeviceAreaObserver deviceAreaObserver);

    /**
     * 监听家庭下分区状态的变化（针对分区里面有的设备）
     * <p>
     * {@link IAreaStatusChangedListener}
     */
    @Deprecated
    IAreaListener getTuyaAreaStatusMonitor();
}
