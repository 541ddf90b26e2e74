/*
 * Queries and saves a home's scenes and serves the lookups a scene editor needs: devices,
 * conditions, cities, backgrounds and function lists. Home-scoped requests are built by the static
 * params. Saves go through saveScene, and simple rule calls go through resultListener, which
 * TuyaHomeScene also uses. Both tell the static LISTENERS through notifyScenesChanged after a
 * success. Function and operation lists are delegated to a new SceneModel per call, and the
 * lighting create and update calls differ only in the API, the fixed rule genre and whether an
 * entity id is sent.
 */
package com.tuya.smart.home.sdk.scene;

import android.text.TextUtils;

import com.tuya.sdk.scene.model.SceneModel;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeLocalScene;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The scenes (rules) of a home through the cloud; whoever registered is told when they change.
 * ruleGenre: 1 tap-to-run, 2 automation (linkage), 3 schedule.
 */
public class TuyaHomeSceneManager extends Business implements ITuyaHomeSceneManager {
    public static final String API_RULE_LIST = "tuya.m.linkage.rule.query";
    public static final String API_RULE_ADD = "tuya.m.linkage.rule.add";
    public static final String API_RULE_UPDATE = "tuya.m.linkage.rule.update";
    public static final String API_RULE_SORT = "tuya.m.linkage.rule.sort";
    public static final String API_DEV_LIST = "tuya.m.linkage.dev.list";
    public static final String API_DEV_GROUP_LIST = "tuya.m.linkage.dev.group.list";
    public static final String API_CONDITION_LIST = "tuya.m.linkage.condition.list";
    public static final String API_SCENE_BGS = "tuya.m.linkage.scene.bgs";
    public static final String API_CITY_LIST = "tuya.m.linkage.cities.list";
    public static final String API_CITY_GET = "tuya.m.linkage.city.get";

    /**
     * Static and shared with TuyaHomeScene through the package-level notify path, so any
     * instance's save reaches every registered listener.
     */
    private static final List<ISmartUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();

    @Override
    public void getSceneList(long homeId, final ITuyaResultCallback<List<SceneBean>> callback) {
        // The home is chosen by the gid that params sets; the list is passed to the callback
        // without being cached.
        asyncArrayList(params(API_RULE_LIST, homeId), SceneBean.class, listener(callback));
    }

    @Override
    public void createScene(long homeId, int type, String name, boolean stickyOnTop, String background,
                            List<SceneCondition> conditions, List<SceneTask> tasks, List<PreCondition> preConditions,
                            int matchType, ITuyaResultCallback<SceneBean> callback) {
        SceneBean sceneBean = new SceneBean();
        sceneBean.setType(type);
        sceneBean.setName(name);
        sceneBean.setStickyOnTop(stickyOnTop);
        sceneBean.setBackground(background);
        sceneBean.setConditions(conditions);
        sceneBean.setActions(tasks);
        sceneBean.setPreConditions(preConditions);
        sceneBean.setMatchType(matchType);
        // Only whether conditions exist decides the genre, so createScene never sends 3; for
        // example, a null or empty conditions list gives 1 and a list of two conditions gives 2.
        int ruleGenre = conditions == null || conditions.isEmpty() ? 1 : 2;
        saveScene(API_RULE_ADD, homeId, sceneBean, ruleGenre, null, callback);
    }

    @Override
    public void createSceneLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        saveScene(API_RULE_ADD, homeId, sceneBean, 1, null, callback);
    }

    @Override
    public void smartCreateLighting(long homeId, SceneBean sceneBean, String entityId, ITuyaResultCallback<SceneBean> callback) {
        // Only the smart and schedule lighting creates send an entity id; every other save here
        // sends null.
        saveScene(API_RULE_ADD, homeId, sceneBean, 2, entityId, callback);
    }

    @Override
    public void scheduleCreateLighting(long homeId, SceneBean sceneBean, String entityId, ITuyaResultCallback<SceneBean> callback) {
        saveScene(API_RULE_ADD, homeId, sceneBean, 3, entityId, callback);
    }

    @Override
    public void updateSceneLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        saveScene(API_RULE_UPDATE, homeId, sceneBean, 1, null, callback);
    }

    @Override
    public void smartUpdateLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        saveScene(API_RULE_UPDATE, homeId, sceneBean, 2, null, callback);
    }

    @Override
    public void scheduleUpdateLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        saveScene(API_RULE_UPDATE, homeId, sceneBean, 3, null, callback);
    }

    @Override
    public void sortSceneList(long homeId, List<String> sceneIds, final IResultCallback callback) {
        ApiParams apiParams = params(API_RULE_SORT, homeId);
        // The ids are posted in list order as one comma-joined string; for example, r1, r2 becomes
        // "r1,r2".
        apiParams.putPostData("ruleIds", TextUtils.join(",", sceneIds));
        asyncRequest(apiParams, Boolean.class, resultListener(callback));
    }

    @Override
    public SceneTask createDpTask(String devId, Map<String, Object> dps) {
        SceneTask task = new SceneTask();
        task.setEntityId(devId);
        task.setActionExecutor("dpIssue");
        // The dps are copied into a new HashMap, so later changes to the caller's map do not reach
        // the task; a null map stays null.
        task.setExecutorProperty(dps == null ? null : new HashMap<>(dps));
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // The name, icon and product id are filled only when the device is in the cache; otherwise
        // the task carries just the id, the executor and the dps.
        if (device != null) {
            task.setEntityName(device.getName());
            task.setIconUrl(device.getIconUrl());
            task.setProductId(device.getProductId());
        }
        return task;
    }

    @Override
    public SceneTask createEntityTask(int executorType, String entityId, String entityName, String iconUrl,
                                      Map<String, Object> dps) {
        SceneTask task = new SceneTask();
        task.setExecutorType(executorType);
        // the executor of the type, as the action editor names it: 1 a device's dps, 2 and 3 the lighting ones
        task.setActionExecutor(executorType == 1 ? "dpIssue" : executorType == 2 || executorType == 3 ? "commerceLightDpIssue" : null);
        task.setEntityId(entityId);
        task.setEntityName(entityName);
        task.setIconUrl(iconUrl);
        task.setExecutorProperty(dps == null ? null : new HashMap<>(dps));
        return task;
    }

    @Override
    public void getTaskDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
        devList(homeId, "action", callback);
    }

    @Override
    public void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
        devList(homeId, "condition", callback);
    }

    @Override
    public void getSceneConditionDevList(long homeId, int conditionType, ITuyaResultCallback<List<DeviceBean>> callback) {
        // The condition type is appended to the use value; for example, conditionType 2 posts
        // use=condition2.
        devList(homeId, "condition" + conditionType, callback);
    }

    @Override
    public void getTaskDevAndGoupList(long homeId, final ITuyaResultCallback<SceneTaskGroupDevice> callback) {
        asyncRequest(params(API_DEV_GROUP_LIST, homeId), SceneTaskGroupDevice.class, listener(callback));
    }

    @Override
    public void getConditionList(boolean fahrenheit, ITuyaResultCallback<List<ConditionListBean>> callback) {
        // This variant carries no home id, while getConditionListAll scopes the same API to a home
        // through params.
        ApiParams apiParams = new ApiParams(API_CONDITION_LIST, "1.0");
        apiParams.setSessionRequire(true);
        conditionList(apiParams, fahrenheit, callback);
    }

    @Override
    public void getConditionListAll(long homeId, boolean fahrenheit, ITuyaResultCallback<List<ConditionListBean>> callback) {
        conditionList(params(API_CONDITION_LIST, homeId), fahrenheit, callback);
    }

    private void conditionList(ApiParams apiParams, boolean fahrenheit, final ITuyaResultCallback<List<ConditionListBean>> callback) {
        // The flag only picks the posted unit: true sends "F" and false sends "C".
        apiParams.putPostData("tempUnit", fahrenheit ? "F" : "C");
        asyncArrayList(apiParams, ConditionListBean.class, listener(callback));
    }

    @Override
    public void getCityListByCountryCode(String countryCode, ITuyaResultCallback<List<PlaceFacadeBean>> callback) {
        // The city requests are built without setSessionRequire, unlike the home-scoped requests
        // built by params.
        ApiParams apiParams = new ApiParams(API_CITY_LIST, "1.0");
        apiParams.putPostData("countryCode", countryCode);
        asyncArrayList(apiParams, PlaceFacadeBean.class, listener(callback));
    }

    @Override
    public void getCityByCityIndex(long cityId, ITuyaResultCallback<PlaceFacadeBean> callback) {
        ApiParams apiParams = new ApiParams(API_CITY_GET, "1.0");
        apiParams.putPostData("cityId", cityId);
        asyncRequest(apiParams, PlaceFacadeBean.class, listener(callback));
    }

    @Override
    public void getCityByLatLng(String lon, String lat, ITuyaResultCallback<PlaceFacadeBean> callback) {
        ApiParams apiParams = new ApiParams(API_CITY_GET, "1.0");
        // The same API as getCityByCityIndex, selected by coordinates instead of by a city id.
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("lat", lat);
        asyncRequest(apiParams, PlaceFacadeBean.class, listener(callback));
    }

    @Override
    public void getDeviceTaskFunctionList(String devId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        // A new SceneModel is made per call, and the callback is handed to it unchanged.
        new SceneModel().getFunctionList(devId, callback);
    }

    @Override
    public void getDeviceTaskFunctionListByGoup(String groupId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        new SceneModel().getFunctionListByGroup(groupId, callback);
    }

    @Override
    public void getDeviceTaskFunctionListByArea(long projectId, ArrayList<String> devIds, ITuyaResultCallback<List<FunctionListBean>> callback) {
        new SceneModel().getFunctionListByArea(projectId, devIds, callback);
    }

    @Override
    public void getDeviceConditionOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
        new SceneModel().getDevOperationList(devId, callback);
    }

    /** The home's devices that scene actions (use "action") or conditions ("condition", "condition" + kind) can name. */
    private void devList(long homeId, String use, final ITuyaResultCallback<List<DeviceBean>> callback) {
        ApiParams apiParams = params(API_DEV_LIST, homeId);
        apiParams.putPostData("use", use);
        asyncArrayList(apiParams, DeviceBean.class, listener(callback));
    }

    @Override
    public void registerSmartUpdateListener(ISmartUpdateListener listener) {
        // A null listener is ignored and an already registered one is skipped, so each listener is
        // held at most once and one unregister removes it.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    @Override
    public void unRegisterSmartUpdateListener(ISmartUpdateListener listener) {
        LISTENERS.remove(listener);
    }

    /** Tells the registered listeners that the scenes changed. */
    static void notifyScenesChanged() {
        // The loop runs over a copy-on-write snapshot, so a listener that unregisters itself while
        // being notified does not break the loop.
        for (ISmartUpdateListener listener : LISTENERS) {
            listener.onSmartUpdateListener();
        }
    }

    /** A save through the rule API: the stored scene comes back, then the listeners are told. */
    void saveScene(String api, long homeId, SceneBean sceneBean, int ruleGenre, String entityId,
                   final ITuyaResultCallback<SceneBean> callback) {
        ApiParams apiParams = params(api, homeId);
        // The whole bean is posted under "scene"; the genre and the entity id travel beside it,
        // and the entity id may be null.
        apiParams.putPostData("scene", sceneBean);
        apiParams.putPostData("ruleGenre", ruleGenre);
        apiParams.putPostData("entityId", entityId);
        asyncRequest(apiParams, SceneBean.class, new ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneBean bizResult, String apiName) {
                // The caller's callback runs before the listeners are told; the listeners are told
                // even when the callback is null.
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                notifyScenesChanged();
            }
        });
    }

    /**
     * Common builder for home-scoped requests: API version 1.0, a required session, and the home
     * id as gid.
     */
    static ApiParams params(String api, long homeId) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        return apiParams;
    }

    /**
     * Used for rule calls that return only a Boolean, both here for sorting and in TuyaHomeScene;
     * on success the callback gets no value, and then the listeners are told.
     */
    static ResultListener<Boolean> resultListener(final IResultCallback callback) {
        return new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
                notifyScenesChanged();
            }
        };
    }

    @Override
    public ITuyaZigBeeLocalScene newTuyaZigBeeLocalScene(List<SceneTask> addTasks, List<SceneTask> deleteTasks) {
        return new TuyaZigBeeLocalScene(addTasks, deleteTasks);
    }

    @Override
    public void getSceneBgs(ITuyaResultCallback<ArrayList<String>> callback) {
        ApiParams apiParams = new ApiParams(API_SCENE_BGS, "1.0");
        apiParams.setSessionRequire(true);
        // Each entry of the returned list is read as a plain String.
        asyncArrayList(apiParams, String.class, listener(callback));
    }
}
