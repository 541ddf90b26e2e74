package com.tuya.smart.lighting.sdk.api;

import androidx.annotation.NonNull;

import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.bean.SceneMatchedDeviceBean;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * An instance is bound to one area and one home, as created by
 * ILightingAreaPlugin.newAreaInstance.
 */
public interface ILightingArea {

    /**
     * This returns the cached AreaBean without a request, so it can be stale or null before a
     * load.
     */
    AreaBean getCurrentAreaBeanCache();

    /**
     * 分区详情页面的热缓存方法，可以同步。
     * 对应分区设置监听方法  {@link IAreaSettingChangedTrigger#AreaNameChanged(SimpleAreaBean)}
     * <br/>
     * 列表对应有个缓存方法，最好只做旁路缓存    {@link ILightingAreaManager#getAreaList(long, ITuyaResultCallback)}
     *
     * @return 当前分区信息
     */
    SimpleAreaBean getCurrentAreaCache();


    /**
     * This requests the area from the network, unlike getCurrentAreaCache, which answers
     * synchronously.
     */
    void getAreaInfo(ITuyaResultCallback<SimpleAreaBean> iResultCallback);

    /**
     * 修改分区名字，需要登陆监听 {@link IAreaSettingChangedTrigger}
     *
     * @param newName        新名字
     * @param iResultCallback 回调信息
     */
    void updateName(String newName, ITuyaResultCallback<Boolean> iResultCallback);


    //region 分区下存在的设备/组等信息

    /**
     * 分区下是否存在设备，{@link ComplexDeviceBean#getRelationId()} ()} 对应 当前分区id
     * {@link ComplexDeviceBean#getMeshId()} 对应 Mesh分组id
     *
     * @param iResultCallback 回调信息
     */
    void queryDeviceListInArea(String sch, int level, String keywork, ITuyaResultCallback<LightingDeviceListBean> iResultCallback);

    /**
     * 分区下是否存在设备，分区对应的设备
     */
    void queryDeviceListInArea(String deviceLightingProductKey, String sch, int level, String keywork, ITuyaResultCallback<LightingDeviceListBean> iResultCallback);

    /**
     * 分区下设备数量变化触发的事件，多个Page 页面可共用一次请求
     * 对应监听事件：{@link IDeviceChangedInAreaTrigger#onDeviceAreaChanged(List, String, long)}
     *
     * @param iResultCallback 回调信息
     */
    void queryDeviceSummary(ITuyaResultCallback<List<AreaDeviceSummary>> iResultCallback);


    /**
     * 合并qrGroup组，creatQrGroup对外合并
     */
    void putRemoteConnectDevicesInAreaGroup(List<DeviceBean> oldGroup, @NonNull DefaultDeviceTransferListener listener);

    /**
     * 合并普通组，creatAreaDevGroup对外合并
     */
    void putLocalConnectDevicesInAreaGroup(List<DeviceBean> oldGroup, @NonNull DefaultDeviceTransferListener listener);

    /**
     * 移除普通组
     *
     * @param beOptId
     */
    void removeDeviceFromAreaGroupByLocal(List<String> beOptId, @NonNull DefaultDeviceTransferListener listener);


    /**
     * 移动设备
     *
     * @param beOptId 操作的额设备id
     */
    @Deprecated
    void requestPutDeviceInArea(long sourceAreaId, List<String> beOptId, ITuyaResultCallback<RelationUpdateBean> iResultCallback);

    /**
     * The result comes back as a DeviceTaskResultBean, and the listener must not be null.
     */
    void requestPutDeviceInArea(List<String> beOptId, @NonNull ITuyaResultCallback<DeviceTaskResultBean> listener);

    /**
     * This looks up the outcome of an earlier add by its taskId.
     */
    @Deprecated
    void getAddGroupResult(String taskId, @NonNull ITuyaResultCallback<DeviceTaskResultBean> listener);

    /**
     * 移动设备
     *
     * @param mDeviceUUids 操作的额设备id
     */
    void transferDevices(List<String> mDeviceUUids, DefaultDeviceTransferListener deviceTransferListener);

    //endregion

    //region 创建/获取子分区

    /**
     * 创建成功后，需要监听 {@link IAreaChangedTrigger#areaAdd(SimpleAreaBean)} 中在增加设备的过程中回调信息
     * {@link IAreaChangedTrigger#areaNumChange(long, long)}
     *
     * @param areaName,empty 新分区的名字
     */
    void createSubArea(String areaName, ITuyaResultCallback<SimpleAreaBean> callback);

    /**
     * This overload also records a location and an address for the new child area.
     */
    void createSubArea(String areaName, double latitude, double longitude, String address, ITuyaResultCallback<SimpleAreaBean> callback);

    /**
     * 设置成功后，{@link IAreaChangedTrigger#areaAdd(SimpleAreaBean)}
     * {@link IAreaChangedTrigger#areaNumChange(long, long)}
     *
     * @param areaName,empty 新分区的名字
     */
    void createParentArea(String areaName, ITuyaResultCallback<SimpleAreaBean> callback);

    /**
     * This overload also records a location and an address for the new parent area.
     */
    void createParentArea(String areaName, double latitude, double longitude, String address, ITuyaResultCallback<SimpleAreaBean> callback);

    /**
     * This updates the region code and the location of the current area. The callback reports
     * whether the update succeeded.
     */
    void updateAreaInfo(String regionCode, double latitude, double longitude, String address, ITuyaResultCallback<Boolean> callback);

    /**
     * 分区设置，
     * 设置成功后，监听 {@link IAreaSettingChangedTrigger#areaSettingChange(AreaSetting)}
     * 暂不支持修改时区
     *
     * @param callback 返回，只有Success
     */
    void changeAreaSettings(AreaSetting setting, ITuyaResultCallback<AreaSetting> callback);


    /***
     * 分区查询调度
     */
    List<AreaConfig> getAreaCreateConfig();

    /**
     * This returns the creation config for child areas. Compare getCreateAreaStatus.
     */
    AreaConfig getChildAreaConfig();

    /**
     * This returns the creation config for parent areas.
     */
    AreaConfig getParentAreaConfig();

    /**
     * The returned value is one of the AreaCreateStatus values, where 0 means creation is
     * disabled.
     */
    int getCreateAreaStatus();
    //endregion

    //region 查询分区

    void getSubAreaList(ITuyaResultCallback<List<AreaBean>> callback);

    /**
     * 获取分区下（第二次升级：官方获取分区列表）
     *
     * @param containLower
     * @param callback
     */
    void querySubAreaBeanList(boolean containLower, ITuyaResultCallback<List<AreaBean>> callback);

    //endregion

    //region 热缓存区

    /**
     * 分区详情页面缓存的热缓存方法，可以同步。
     * 对应分区设置监听方法  {@link IAreaSettingChangedTrigger#AreaNameChanged(SimpleAreaBean)}
     * <br/>
     * 列表对应有个缓存方法，最好只做旁路缓存    {@link ILightingAreaManager#getAreaList(long, ITuyaResultCallback)}
     * {@link #getSubAreaBean(boolean, ITuyaResultCallback)}
     *
     * @param includeCurrentArea true 会把自己也包含进去，有可能会是null。false 只获取子分区
     * @return 热缓存
     */
    List<SimpleAreaBean> getSubAreaCache(boolean includeCurrentArea);

    /**
     * This overload takes no argument, so it does not state whether the current area is included.
     */
    List<SimpleAreaBean> getSubAreaCache();

    /**
     * This is the AreaBean form of the child area cache. It is synchronous and can be stale.
     */
    List<AreaBean> getSubAreaBeansCache();

    /**
     * 获取父分区信息
     *
     * @return null 的话，则代表获取父分区信息
     */
    SimpleAreaBean getParentAreaCache();

    /**
     * This is the AreaBean form of getParentAreaCache, and it can likewise be null.
     */
    AreaBean getParentAreaBeanCache();

    /**
     * 获取子分区列表
     *
     * @param includeCurrentArea true 会把自己也包含进去，有可能会是null false 只获取子分区
     * @param listener
     */
    void getSubAreaBean(boolean includeCurrentArea, @NonNull ITuyaResultCallback<List<SimpleAreaBean>> listener);

    //endregion

    //region 删除

    /**
     * 删除分区/组，需要从页面退出（对应删除信息 {@link IAreaChangedTrigger#areaDelete(long)}）
     *
     * @param callback 回调信息
     */
    void delete(ITuyaResultCallback<Boolean> callback);


    //endregion

    //region 自定义AreaControlManager

    /**
     * @param type 优先使用ControlModeEnum.BACKEND_CONTROL_TYPE
     * @return 特定的分区控制类
     */
    @Deprecated
    ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance(ControlModeEnum type);

    /**
     * This is the overload to use in place of the deprecated one that takes ControlModeEnum.
     */
    ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance();

    //endregion


    //region 创建/编辑场景

    void createScene(SceneBean bean, ITuyaResultCallback<SceneBean> callback);


    /**
     * The callback receives the saved SceneBean.
     */
    void updateScene(SceneBean bean, ITuyaResultCallback<SceneBean> callback);
    /**
     * 获取场景详情
     *
     * @param sceneId
     * @param callback
     */
    void getSceneDetail(String sceneId, ITuyaResultCallback<SceneBean> callback);

    /**
     * 获取场景列表
     *
     * @param callback
     */
    void getSceneList(ITuyaResultCallback<List<SceneBean>> callback);
    //endregion

    //region 分区远程逻辑

    void saveRemoteControlDevice(String remoteDeviceId, String remoteName, String remoteIconUrl, String areaId, ITuyaResultCallback<Boolean> callback);

    //endregion

    //region 分区组打包逻辑

    /**
     * 获取tag为灯控的打包组
     */
    void getPackedGroupList(int page, String ztag, ITuyaResultCallback<GroupPackListBean> callback);
    //endregion

    //region 搜索可增加的设备

    /**
     * @param matchType type == 1
     * @param orderBy
     * @param callback
     */
    void getMatchedDeviceList(int userType, String groupId, String matchType, int page, String keyWork, String orderBy, ITuyaResultCallback<SceneMatchedDeviceBean> callback);

    //endregion




}
