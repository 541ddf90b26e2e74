package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The scenes of a home through the cloud.
 */
public interface ITuyaHomeSceneManager {
    void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback);

    void createScene(long homeId, int type, String name, boolean stickyOnTop, String background,
                     List<SceneCondition> conditions, List<SceneTask> tasks, List<PreCondition> preConditions,
                     int matchType, ITuyaResultCallback<SceneBean> callback);

    void createSceneLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void smartCreateLighting(long homeId, SceneBean sceneBean, String entityId, ITuyaResultCallback<SceneBean> callback);

    void scheduleCreateLighting(long homeId, SceneBean sceneBean, String entityId, ITuyaResultCallback<SceneBean> callback);

    void updateSceneLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void smartUpdateLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void scheduleUpdateLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void sortSceneList(long homeId, List<String> sceneIds, IResultCallback callback);

    /** A task that sets the given dps of the device (actionExecutor dpIssue). */
    SceneTask createDpTask(String devId, Map<String, Object> dps);

    SceneTask createEntityTask(int executorType, String entityId, String entityName, String iconUrl,
                               Map<String, Object> dps);

    void getTaskDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback);

    void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback);

    /** The home's devices that conditions of the given kind (entity type) can name. */
    void getSceneConditionDevList(long homeId, int conditionType, ITuyaResultCallback<List<DeviceBean>> callback);

    void getTaskDevAndGoupList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> callback);

    /** The kinds of condition besides devices (weather, sunrise ...), temperatures in Fahrenheit or Celsius. */
    void getConditionList(boolean fahrenheit, ITuyaResultCallback<List<ConditionListBean>> callback);

    void getConditionListAll(long homeId, boolean fahrenheit, ITuyaResultCallback<List<ConditionListBean>> callback);

    void getDeviceTaskFunctionList(String devId, ITuyaResultCallback<List<FunctionListBean>> callback);

    void getDeviceTaskFunctionListByGoup(String groupId, ITuyaResultCallback<List<FunctionListBean>> callback);

    /** The data-point functions that the given devices of a project's area all have. */
    void getDeviceTaskFunctionListByArea(long projectId, ArrayList<String> devIds, ITuyaResultCallback<List<FunctionListBean>> callback);

    void getDeviceConditionOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback);

    void registerSmartUpdateListener(ISmartUpdateListener listener);

    void unRegisterSmartUpdateListener(ISmartUpdateListener listener);

    /** The Zigbee local scene of these tasks: the added ones kept by their gateways, the deleted ones let go. */
    ITuyaZigBeeLocalScene newTuyaZigBeeLocalScene(List<SceneTask> addTasks, List<SceneTask> deleteTasks);

    /** The cloud's default scene backgrounds (image addresses). */
    void getSceneBgs(ITuyaResultCallback<ArrayList<String>> callback);

    void onDestroy();

    /** The cities of a country (its code), for weather conditions. */
    void getCityListByCountryCode(String countryCode, ITuyaResultCallback<List<PlaceFacadeBean>> callback);

    void getCityByCityIndex(long cityId, ITuyaResultCallback<PlaceFacadeBean> callback);

    /** The city at (or nearest to) a place. */
    void getCityByLatLng(String lon, String lat, ITuyaResultCallback<PlaceFacadeBean> callback);
}
