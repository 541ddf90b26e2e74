/*
 * Represents one area, built by ILightingAreaPlugin.newAreaInstance from a home ID and an area ID.
 * Getters such as getArea, getSimpleArea, getConfig and getAreaList return their values directly.
 * Queries and edits report asynchronously through IThingResultCallback. Device membership changes
 * (addDevices, addDeviceBeans, moveDeviceBeans, removeDevices) report instead through a
 * DefaultDeviceTransferListener. Many methods still take a String areaId, so callers pass the ID
 * again alongside the instance's own. onDestroy is the teardown call.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.bean.AreaSetting;
import com.calverex.smart.home.sdk.bean.SimpleAreaBean;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.lighting.sdk.bean.AreaBean;
import com.calverex.smart.lighting.sdk.bean.AreaConfig;
import com.calverex.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.calverex.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.calverex.smart.lighting.sdk.bean.GroupPackListBean;
import com.calverex.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.calverex.smart.lighting.sdk.bean.RelationUpdateBean;
import com.calverex.smart.lighting.sdk.bean.SceneMatchedDeviceBean;
import com.calverex.smart.lighting.sdk.bean.UsageBean;
import com.calverex.smart.lighting.sdk.enums.ControlModeEnum;
import com.calverex.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

@SuppressWarnings("unused")
public interface ILightingArea {
    AreaBean getArea();
    /**
     * This is the counterpart of the deprecated getDpsManager, which takes a ControlModeEnum as
     * well.
     */
    ILightingStandardAreaDpsManager getStandardDpsManager();
    /**
     * Takes both parent and child IDs as longs, while most other members here take String area
     * IDs.
     */
    void queryArea(long parentAreaId, long areaId, IThingResultCallback<SimpleAreaBean> callback);
    /**
     * Commands travel as plain strings, and the outcome comes back as a DeviceTaskResultBean.
     */
    void batchControlDevices(List<String> deviceIds, String commands, String extendCommands, IThingResultCallback<DeviceTaskResultBean> callback);
    /**
     * The caller supplies the success and failure message strings together with the commands, and
     * the callback receives only a Boolean.
     */
    void setAreaEnabled(String areaId, String commands, String successMessage, String failMessage, String ext, IThingResultCallback<Boolean> callback);
    void getUsage(String areaId, IThingResultCallback<List<UsageBean>> callback);
    /**
     * Has no callback, so this call gives the caller no outcome.
     */
    void removeArea(long parentAreaId);
    void getParentArea(IThingResultCallback<SimpleAreaBean> callback);
    /**
     * Reports through a transfer listener, while deleteDevices reports a DeviceTaskResultBean
     * through a callback.
     */
    void removeDevices(List<String> deviceIds, DefaultDeviceTransferListener listener);
    @Deprecated
    void deleteDevice(String deviceId, IThingResultCallback<DeviceTaskResultBean> callback);
    void deleteDevices(List<String> deviceIds, IThingResultCallback<DeviceTaskResultBean> callback);
    void clearArea(IThingResultCallback<Boolean> callback);
    /**
     * Returns the updated SimpleAreaBean; setLocation takes the same coordinates plus method and
     * requestId strings but yields only a Boolean.
     */
    void updateLocation(String areaId, double latitude, double longitude, String address, IThingResultCallback<SimpleAreaBean> callback);
    /**
     * Takes the new name and the old name, plus an extra content string.
     */
    void renameArea(String areaId, String newName, String oldName, String content, IThingResultCallback<Boolean> callback);
    /**
     * Type and status are plain strings, and the new area comes back as a SimpleAreaBean.
     */
    void createArea(String name, String type, String status, IThingResultCallback<SimpleAreaBean> callback);
    /**
     * Takes DeviceBean objects where addDevices takes ID strings; both of them report through
     * DefaultDeviceTransferListener.
     */
    void addDeviceBeans(List<DeviceBean> devices, DefaultDeviceTransferListener listener);
    void createAreaAtLocation(String name, double latitude, double longitude, String address, IThingResultCallback<SimpleAreaBean> callback);
    void addDevices(List<String> deviceIds, DefaultDeviceTransferListener listener);
    void getScenes(IThingResultCallback<List<SceneBean>> callback);
    /**
     * Six list methods return LightingDeviceListBean; listDevicesPaged has exactly this parameter
     * list, so the choice between them rests on the name alone. The groupId is a boxed Long, so
     * the type allows null.
     */
    void listDevicesByGroup(String areaId, Long groupId, int type, String label, IThingResultCallback<LightingDeviceListBean> callback);
    /**
     * getConfig and getAreaConfig both return a single AreaConfig, and getConfigList returns a
     * list of them.
     */
    AreaConfig getConfig();
    AreaConfig getAreaConfig();
    /**
     * listDevicesByType takes these same five parameters with type and label in swapped order, so
     * check argument order when switching between them.
     */
    void listDevicesInArea(String areaId, String label, int type, String keys, String metricName, IThingResultCallback<LightingDeviceListBean> callback);
    void listGroupPacks(int type, String label, IThingResultCallback<GroupPackListBean> callback);
    void getDeviceSummaries(IThingResultCallback<List<AreaDeviceSummary>> callback);
    void moveDeviceBeans(List<DeviceBean> devices, DefaultDeviceTransferListener listener);
    /**
     * The sceneId is an int here, but queryMatchedDevices takes it as a String and has no name
     * parameter.
     */
    void matchSceneDevices(int sceneId, String deviceId, String groupId, int type, String fields, String name, IThingResultCallback<SceneMatchedDeviceBean> callback);
    @Deprecated
    void updateRelations(long parentAreaId, List<String> relatedAreaIds, IThingResultCallback<RelationUpdateBean> callback);
    SimpleAreaBean getSimpleArea();
    void setLocation(String areaId, double latitude, double longitude, String address, String method, String requestId, IThingResultCallback<Boolean> callback);
    void listDevicesByType(String areaId, int type, String label, String keys, String metricName, IThingResultCallback<LightingDeviceListBean> callback);
    void listDevicesWithSort(String areaId, String label, int type, String keys, IThingResultCallback<LightingDeviceListBean> callback);
    List<AreaBean> getAreaList();
    void queryMatchedDevices(String sceneId, String deviceId, String groupId, int type, String fields, IThingResultCallback<SceneMatchedDeviceBean> callback);
    /**
     * The includeChildren flag widens the listing beyond the area's own level.
     */
    void listAreas(boolean includeChildren, IThingResultCallback<List<AreaBean>> callback);
    void listDevicesPaged(String areaId, Long groupId, int type, String label, IThingResultCallback<LightingDeviceListBean> callback);
    @Deprecated
    ILightingStandardAreaDpsManager getDpsManager(ControlModeEnum controlMode);
    void saveAreaSetting(AreaSetting setting, IThingResultCallback<AreaSetting> callback);
    List<AreaConfig> getConfigList();
    /**
     * Like listDevicesWithSort, but with a trailing includeAll flag.
     */
    void listDevicesFiltered(String areaId, String label, int type, String keys, boolean includeAll, IThingResultCallback<LightingDeviceListBean> callback);
    void onDestroy();
}
