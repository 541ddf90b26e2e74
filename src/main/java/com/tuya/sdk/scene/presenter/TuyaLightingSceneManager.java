/*
 * Provides the lighting scene API as a lazily created singleton that delegates every call to one
 * SceneModel. Schedules and linkages each have list, paged list, detail, create and update
 * operations. These map onto the model's schedule "Lighting" methods and smart "Lighting" methods
 * respectively. The remaining methods fetch executors, triggers, device and group action
 * properties, condition properties and folder lists. Results arrive asynchronously through the
 * callback passed in, and the manager keeps no state besides the model.
 */
package com.tuya.sdk.scene.presenter;

import com.tuya.sdk.scene.model.SceneModel;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneFolderListBean;
import com.tuya.smart.home.sdk.bean.scene.ScenePagingListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯光定时场景API
 */
public class TuyaLightingSceneManager implements ITuyaLightingSceneManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager.
     */
    private static volatile TuyaLightingSceneManager mTuyaSceneManager;

    private final SceneModel sceneModel;

    /**
     * The unlocked first check skips synchronization after creation. The locked second check
     * prevents two threads from each building a manager.
     */
    public static TuyaLightingSceneManager getInstance() {
        if (mTuyaSceneManager == null) {
            synchronized (TuyaLightingSceneManager.class) {
                if (mTuyaSceneManager == null) {
                    mTuyaSceneManager = new TuyaLightingSceneManager();
                }
            }
        }
        return mTuyaSceneManager;
    }

    /**
     * Private, so the single SceneModel created here serves every call made through getInstance.
     */
    private TuyaLightingSceneManager() {
        sceneModel = new SceneModel();
    }


    @Override
    public void getScheduleList(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback) {
        sceneModel.getScheduleListLighting(homeId, callback);
    }

    /**
     * Paged variant in which startId, appVersion, offset, limit, isAsc and useV3 pass through
     * unchanged. The reply is one ScenePagingListBean rather than a full list.
     */
    @Override
    public void getScheduleListOnPaging(long gid, String startId, String appVersion, int offset, int limit,
                                        boolean isAsc, boolean useV3, ITuyaResultCallback<ScenePagingListBean> callback) {
        sceneModel.getScheduleListLightingOnPaging(gid, startId, appVersion, offset, limit, isAsc, useV3, callback);
    }

    @Override
    public void getScheduleDetail(String sceneId, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.getScheduleDetailLighting(sceneId, callback);
    }

    @Override
    public void createSchedule(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.scheduleCreateLighting(homeId, sceneBean, callback);
    }

    /**
     * Overload that also hands displayColor to the model. The three-argument version omits it.
     */
    @Override
    public void createSchedule(long gid, SceneBean sceneBean, String displayColor, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.scheduleCreateLighting(gid, sceneBean, displayColor, callback);
    }

    @Override
    public void updateSchedule(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.scheduleUpdateLighting(homeId, sceneBean, callback);
    }

    @Override
    public void getLinkageList(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback) {
        // Linkage counterpart of getScheduleList, served by the model's smart list call.
        sceneModel.getSmartListLighting(homeId, callback);
    }

    @Override
    public void getLinkageListOnPaging(long gid, String startId, String appVersion, int offset, int limit,
                                       boolean isAsc, boolean useV3, ITuyaResultCallback<ScenePagingListBean> callback) {
        // Same pass-through paging parameters as getScheduleListOnPaging, but it calls the smart
        // list.
        sceneModel.getSmartListLightingOnPaging(gid, startId, appVersion, offset, limit, isAsc, useV3, callback);
    }

    @Override
    public void getLinkageDetail(String sceneId, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.getSmartDetailLighting(sceneId, callback);
    }

    @Override
    public void createLinkage(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.smartCreateLighting(homeId, sceneBean, callback);
    }

    @Override
    public void createLinkage(long gid, SceneBean sceneBean, String displayColor, ITuyaResultCallback<SceneBean> callback) {
        // Linkage version of the displayColor overload, and it calls the model's smart create
        // call.
        sceneModel.smartCreateLighting(gid, sceneBean, displayColor, callback);
    }

    @Override
    public void updateLinkage(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.smartUpdateLighting(homeId, sceneBean, callback);
    }

    @Override
    public void getExecutorList(long homeId, int actionType, String category, int offset, ITuyaResultCallback<SceneEntityBean> callback) {
        // The model takes the home id as a string, so String.valueOf converts it. For example,
        // 1234L becomes "1234".
        sceneModel.getExecutorList(String.valueOf(homeId), actionType, category, offset, callback);
    }

    @Override
    public void getTriggerList(long homeId, ITuyaResultCallback<ArrayList<EntityBean>> callback) {
        // Same long-to-string conversion of the home id as getExecutorList.
        sceneModel.getTriggerList(String.valueOf(homeId), callback);
    }

    @Override
    public void getDeviceActionProperties(String devId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        // Device and group action properties use separate model calls, keyed by device id here and
        // by group id below.
        sceneModel.getFunctionList(devId, callback);
    }

    @Override
    public void getGroupActionProperties(String groupId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        sceneModel.getFunctionListByGroup(groupId, callback);
    }

    @Override
    public void getConditionProperties(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
        // Condition properties come from the model's device operation list for the given device
        // id.
        sceneModel.getDevOperationList(devId, callback);
    }

    @Override
    public void getLinkAgeFolderList(long gid, int actionType, ITuyaResultCallback<SceneFolderListBean> callback) {
        // Unlike the executor and trigger lists, gid is passed on as a long without conversion.
        sceneModel.getLinkAgeFolderList(gid, actionType, callback);
    }

}
