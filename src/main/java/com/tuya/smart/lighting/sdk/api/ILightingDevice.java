/*
 * Deprecated per-device handle for a lighting device. It covers reading and saving properties,
 * renaming, setting an icon, factory reset, removal, registering listeners, and publishing or
 * querying DPs. Commands go out through publishDps, optionally with a TYDevicePublishModeEnum
 * mode, or through publishCommands as a map of commands. Reads go through queryDev, queryData,
 * getDpList and getDp, all answered by callback. isMqttConnect is the only method that returns a
 * value directly.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 灯控设备管理类
 * @see ILightingDeviceManager
 * @see ILightingDevicePlugin
 */
@Deprecated
public interface ILightingDevice {
    /**
     * get Device Property Info
     */
    void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback);

    /**
     * save Device Property Info
     */
    void saveDeviceProperty(String code, String dps, IResultCallback iResultCallback);

    /**
     * The interface does not say which registrations this clears, so a DP listener set with
     * registerDevListener is removed explicitly with unRegisterDevListener.
     */
    void onDestroy();

    /**
     * 重命名当前的设备
     *
     * @param newName   默认长度小于等于10
     * @param iTuyaDevice
     */
    void renameDevice(String newName, IResultCallback iTuyaDevice);

    /**
     * The icon is passed as a File and, like renameDevice, reports through IResultCallback.
     */
    void updateIcon(File iconFile, IResultCallback iTuyaDevice);

    /**
     * 重置当前设备
     */
    void resetFactory(IResultCallback iTuyaDevice);

    /**
     * 删除当前设备
     */
    void removeDevice(IResultCallback iResultCallback);

    /**
     * deviceListener 监听
     */
    void registerDeviceListener(IDeviceListener iDeviceListener);

    /**
     * 网络连接状态，在设备监听中
     */
    boolean isMqttConnect();

    /**
     * devListener 设备Dp监听
     */
    void registerDevListener(IDevListener listener);

    /**
     * unregisterDevListener 回收DP监听
     */
    void unRegisterDevListener();

    /**
     * 查询设备 相当于 get_status，可以超过10秒时间
     */
    void queryDev(ITuyaDataCallback<DeviceBean> iTuyaDataCallback);

    /**
     * 智能控制（发送属性）
     */
    void publishDps(String dps, IResultCallback iResultCallback);

    /**
     * 发送设备属性，并指定设备下发模式
     */
    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback iResultCallback);

    /**
     * 向thing指定的接口发送json格式定义的命令及参数。
     * @param commands 命令及参数
     * @param iResultCallback 发送请求回调
     */
    void publishCommands(Map<String, Object> commands, IResultCallback iResultCallback);

    /**
     * 查询设备dp数据
     */
    void queryData(String dpIds, IResultCallback hfResultCallbackImpl);

    /**
     * 查询DP列表属性值
     */
    void getDpList(List<String> dpIds, IResultCallback hfResultCallbackImpl);

    /**
     * 查询DP属性值
     */
    void getDp(String dpIds, IResultCallback hfResultCallbackImpl);

}
