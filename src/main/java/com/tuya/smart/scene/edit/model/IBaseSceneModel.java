/*
 * Contract for the editor's model of one scene. It hands out the scene bean, the shared scene map
 * and the condition, pre-condition and action lists. It tracks whether anything was edited, the
 * pin-to-top flag and the condition type. It also starts the saves: a plain create, update or
 * delete, the lighting variants keyed by area or entity id, or the zigbee checks on actions. The
 * old action list lets callers compare against what the scene held when editing began.
 */
package com.tuya.smart.scene.edit.model;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuyasmart.stencil.bean.ConditionReqBean;
import com.tuyasmart.stencil.bean.SceneTaskReqBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The scene being created or edited, and its saves (BaseSceneModel).
 */
public interface IBaseSceneModel {
    void addPreConditions(List<PreCondition> preConditions);

    void updateAction();

    boolean isUpdateAction();

    List<SceneTask> getTaskMenuList();

    /**
     * Both delete methods take the item together with its list position.
     */
    void deleteTask(SceneTask task, int position);

    String getSceneImage();

    void deleteScene(int tag);

    String getSceneName();

    void createScene(SmartSceneBean bean);

    void updateScene(SmartSceneBean smartSceneBean);

    List<SceneTask> getAllSceneTaskList();

    void deleteCondition(SceneCondition condition, int position);

    void sceneHasEdit();

    List<PreCondition> getPreConditions();

    ArrayList<String> getDevIdByConditionReqBeans(List<ConditionReqBean> conditionReqBeans);

    ArrayList<String> getDevIdByTaskReqBeans(List<SceneTaskReqBean> taskReqBeans);

    List<SceneCondition> getAllSceneConditionList();

    List<SceneCondition> getAllFaceConditions(String entityId);

    SmartSceneBean getSceneBean();

    Map<String, SmartSceneBean> getSceneMap();

    List<SceneCondition> getConditionMenuList();

    boolean hasEdit();

    boolean getStickTop();

    void setStickTop(boolean stickTop);

    boolean isNeedShowUpdate();

    int getConditionType();

    void setConditionType(int type);

    List<SceneTask> getOldSceneTaskList();

    /**
     * The zigbee calls take the actions to add and to remove, or a retry type, rather than a whole
     * scene.
     */
    void zigbeeValidate(List<SceneTask> addTasks, List<SceneTask> deleteTasks);

    void zigbeeAllDelete(List<SceneTask> deleteTasks);

    void zigbeeRetry(int retryType);

    void getConditionBeanWrapper(SceneCondition sceneCondition, String devId, String productId, int position);

    void createSceneLighting(long areaId, SmartSceneBean smartSceneBean);

    void createSmartLighting(SmartSceneBean smartSceneBean, String entityId);

    void createScheduleLighting(SmartSceneBean smartSceneBean, String entityId);

    void updateSceneLighting(long areaId, SmartSceneBean smartSceneBean);

    void updateScheduleLighting(SmartSceneBean smartSceneBean);

    void updateSmartLighting(SmartSceneBean smartSceneBean);

    void onDestroy();
}
